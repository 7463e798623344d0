/*
 * Shared screen for choosing and answering security questions. Subclasses supply the view model,
 * the submit label and handlers for success, error and the final answer list. The view model is
 * asked to load; its LiveData then drives the progress bar, the list adapter and calls into those
 * handlers. The submit button sends answers through the same view model. Until the first adapter
 * arrives, going offline swaps the content for a no-network overlay, and coming back online hides
 * it and loads again.
 */
package co.tallato.securityquestion.base

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.formly.FormlyUtil
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import co.tallato.widgets.util.show
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.tgt.R as AppR
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.hideViewGroup
import co.tallato.widgets.util.showViewGroup
import co.tallato.widgets.util.Util
import com.afollestad.materialdialogs.MaterialDialog

abstract class SecurityQuestionBaseFragment : BaseMvvmFragment() {
    /**
     * Read only when the adapter arrives, so it must be set before then for the sign-out button to
     * appear.
     */
    var isSignOutButtonRequired = false
    abstract fun observeSuccess(answersResponse: SecurityQuestionsResponse)
    abstract fun observeError(error: BMError)
    abstract val viewModel: SecurityQuestionBaseViewModel
    abstract fun observeFinalSecurityQuestion(questionAnswerList: ArrayList<SecurityQuestionInfo>)
    abstract val submitButtonText: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            AppR.layout.fragment_security_question, container, false
        )
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onOffline() {
        // Once questions have loaded, going offline leaves the list on screen, so answers already
        // entered stay visible.
        if (!securityQuestionFetched) {
            hideViewGroup(
                requireView().findViewById(R.id.progressBar),
                requireView().findViewById(R.id.recyclerView),
                requireView().findViewById(R.id.submitButton),
                requireView().findViewById(R.id.signOutButton)
            )
            showNoInternetOverlay()
        }
        super.onOffline()

    }

    private fun showNoInternetOverlay() {
        showViewGroup(requireView().findViewById<View>(R.id.ll_network_connectivity_error_view))
        hideViewGroup(
            requireView().findViewById(R.id.recyclerView),
            requireView().findViewById(R.id.submitButton),
            requireView().findViewById(R.id.signOutButton)
        )
        // The 100 ms delay gives the overlay time to become visible before accessibility focus
        // moves to its texts. Any pending run is cleared in onDestroyView, because requireView
        // would throw after the view is gone.
        noNetworkTextsHandler.postDelayed(
            {
                requireView().findViewById<LinearLayout>(R.id.ll_no_network_texts).isFocusableInTouchMode =
                    true
                requireView().findViewById<LinearLayout>(R.id.ll_no_network_texts)
                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 100
        )
    }

    override fun onOnline() {
        // A visible progress bar means a request is already running, so no second load is started.
        if (requireView().findViewById<View>(R.id.progressBar).visibility == View.VISIBLE) {
            return
        }

        if (!securityQuestionFetched) {
            // Reloading only when the overlay is showing keeps a reconnect from starting a
            // duplicate fetch when no offline state was shown.
            if (requireView().findViewById<View>(R.id.ll_network_connectivity_error_view).visibility ==
                View.VISIBLE
            ) {
                hideViewGroup(requireView().findViewById<View>(R.id.ll_network_connectivity_error_view))
                viewModel.get()
            }
        }
        super.onOnline()

    }

    /**
     * Set true by the adapter observer and never reset here. It tells onOffline and onOnline
     * whether the first load has succeeded.
     */
    var securityQuestionFetched = false
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private val noNetworkTextsHandler = Handler()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CheckMarkView>(R.id.checkmark).setMaterialWidth(Util.dpToPx(2.0))

        requireView().findViewById<Button>(R.id.submitButton).text = submitButtonText


        val confHelper = confHelper
        val backgroundThemeAccentColor = confHelper.backgroundThemeAccentColor
        val background: Drawable = requireView().findViewById<Button>(R.id.submitButton).background
        FormlyUtil.themeButtonBackground(background, backgroundThemeAccentColor)
        requireView().findViewById<CheckMarkView>(R.id.checkmark)
            .setCheckMarkColor(backgroundThemeAccentColor)

        val backgroundPrimaryTextColor = confHelper.backgroundThemePrimaryTextColor
        requireView().findViewById<TextView>(R.id.titleTextView)
            .setTextColor(backgroundPrimaryTextColor)
        requireView().findViewById<TextView>(R.id.tv_network_error_1)
            .setTextColor(backgroundPrimaryTextColor)
        requireView().findViewById<TextView>(R.id.tv_network_error_2)
            .setTextColor(backgroundPrimaryTextColor)
        requireView().findViewById<Button>(R.id.signOutButton)
            .setTextColor(ColorStateList.valueOf(backgroundPrimaryTextColor))

        // The load starts before the observers are registered. LiveData hands its latest value to
        // a new observer, so a result that arrives early is still delivered.
        viewModel.get()

        viewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            Observer { isLoading ->
                isLoading?.let {
                    requireView().findViewById<LinearRecyclerView>(R.id.recyclerView).isEnabled = it
                    requireView().findViewById<ProgressViewLayout>(R.id.progressBar).visibility =
                        if (it) View.VISIBLE else View.INVISIBLE
                }
            })

        viewModel.securityQuestionsAdapterLiveData.observe(
            viewLifecycleOwner,
            Observer { securityQuestionAdapter ->
                securityQuestionAdapter?.let {
                    // Showing the title, list and submit button only here keeps them hidden until
                    // there are questions to show.
                    securityQuestionFetched = true
                    showViewGroup(
                        requireView().findViewById(R.id.titleTextView),
                        requireView().findViewById(R.id.recyclerView),
                        requireView().findViewById(R.id.submitButton)
                    )

                    if (isSignOutButtonRequired) {
                        requireView().findViewById<Button>(R.id.signOutButton).show()
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        securityQuestionAdapter

                    // These views are marked important for accessibility only once content exists,
                    // and the title then announces the screen.
                    requireView().findViewById<Button>(R.id.submitButton)
                        .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    requireView().findViewById<Button>(R.id.signOutButton)
                        .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    requireView().findViewById<TextView>(R.id.titleTextView)
                        .announceForAccessibility(getString(AppR.string.sign_up_select_security_question))
                }
            })

        viewModel.finalQuestionAnswerLiveData.observe(
            viewLifecycleOwner,
            Observer { questionAnswerList ->
                questionAnswerList?.let { observeFinalSecurityQuestion(it) }
            })

        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { securityQuestionError ->
                securityQuestionError?.let { observeError(it) }
            })

        viewModel.successLiveData.observe(
            viewLifecycleOwner,
            Observer { successResponse ->
                successResponse?.let {
                    observeSuccess(it)
                }
            })

        // The keyboard is hidden first so it does not cover the progress bar or the outcome of
        // submit. The outcome comes back through successLiveData or errorLiveData.
        requireView().findViewById<Button>(R.id.submitButton).setOnClickListener { v: View? ->
            hideKeyboard()
            viewModel.submit()
        }

        requireView().findViewById<Button>(R.id.signOutButton).setOnClickListener { _ ->
            showSignOutConfirmationDialog()
        }
    }

    protected fun showActionBar(show: Boolean) {
        if (activity != null) {
            // Assumes the host is SecurityQuestionActivity; any other host makes this cast throw.
            val activity = activity as SecurityQuestionActivity
            if (activity.supportActionBar != null) {
                if (show) {
                    activity.supportActionBar!!.show()
                } else {
                    activity.supportActionBar!!.hide()
                }
            }
        }
    }

    open fun showSignOutConfirmationDialog() {
        MaterialDialog.Builder(requireContext())
            .title(AppR.string.settings_popup_logout_confirmation_title)
            .content(AppR.string.settings_popup_logout_confirmation_body)
            .positiveText(AppR.string.settings_popup_signout)
            .negativeText(AppR.string.receipt_popup_cancel)
            .onPositive { _, _ ->
                TallatoSDK.logout(requireContext())
                // finishAffinity closes this task's activities, and UseTicketsActivity is then
                // started as the screen the user lands on after logout.
                activity?.finishAffinity()
                startActivity(Intent(activity, UseTicketsActivity::class.java))
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback, including the delayed focus runnable.
        noNetworkTextsHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
