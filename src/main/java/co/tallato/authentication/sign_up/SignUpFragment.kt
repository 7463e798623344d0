/*
 * Shows a sign-up form whose fields come from the view model, keeps the trimmed value of each
 * field, and submits them through the injected view model. It may first send the user to a
 * security-question screen. onViewCreated connects the adapter's streams to formValues and the
 * view model, then observes LiveData for the form layout, errors, the signed-in user and email
 * verification. While a request runs, showLoadingTransition swaps the form for a progress view,
 * and hideLoadingTransition swaps it back after a delay. On success a checkmark animation plays
 * and the activity finishes with RESULT_OK; analytics timings are taken from createdTime and
 * signUpClickTime.
 */
package co.tallato.authentication.sign_up

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.User
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.show
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sign_up.*
import rx.subscriptions.CompositeSubscription

class SignUpFragment : BaseMvvmFragment() {

    /**
     * Wall-clock milliseconds taken in onCreate; the starting point for the seconds measured after
     * the screen opened.
     */
    private var createdTime = 0L
    /**
     * Set to the current time just before each viewModel.signUp call, in either of the two places
     * that start sign-up.
     */
    private var signUpClickTime = 0L
    private lateinit var formlyAdapter: FormlyAdapter
    /**
     * Holds the adapter stream subscriptions. clear() in onDestroyView unsubscribes them and still
     * lets a new view add fresh ones.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Maps each field key to its trimmed value from text and dropdown events; a later event for
     * the same key overwrites the earlier value. The whole map is passed to signUp.
     */
    private val formValues = mutableMapOf<String, Any>()
    /**
     * Set by onInject, then replaced in onViewCreated by the instance the ViewModelProvider keeps
     * for this fragment.
     */
    @Inject
    lateinit var viewModel: SignUpViewModel

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun setUpColors() {
        super.setUpColors()
        rootLayoutSignUp.setBackgroundColor(confHelper.backgroundThemeBackgroundColor)
        checkmarkSignUp.setCheckMarkColor(confHelper.backgroundThemeAccentColor)
    }

    /**
     * Only request code 115, the security-question screen, is handled; other codes stop after the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // request code used when opening the security questions screen
            115 -> handleSecurityResult(resultCode, data)
        }
    }


    /**
     * The enter transition waits until the formData observer has a list to show. The drawer hack
     * runs only when both the activity and its action bar are present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
        createdTime = System.currentTimeMillis()
        val actionBar = (activity as AuthenticationActivity?)?.supportActionBar
        (activity as AuthenticationActivity?)?.let { activity ->
            actionBar?.let {
                it.title = getString(R.string.sign_up)
                activity.enableOrDisableDrawerHack(true)
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_sign_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory hands out the one SignUpViewModel from appComponent and throws for any other
        // class. The provider calls it only when its store does not already hold a
        // SignUpViewModel.
        val signUpViewModel = CustomerMobileApp.appComponent.signUpViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = when (modelClass) {
                SignUpViewModel::class.java -> signUpViewModel
                else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
            } as T
        }).get(SignUpViewModel::class.java)

        viewModel.logAccessTime()
        // Button clicks go to onAdapterButtonClicked. Text changes update both the view model's
        // login model and formValues, while dropdown choices update only formValues.
        formlyAdapter = FormlyAdapter(recyclerViewSignUp, fragmentManager).apply {
            subscriptions.add(buttonClicks().subscribe { action -> onAdapterButtonClicked(action) })
            subscriptions.add(textChanges().subscribe { values ->
                viewModel.updateLoginModel(values)
                updateFormlyModel(values)
            })
            subscriptions.add(dropdownSelects().subscribe { values ->
                updateFormlyModel(values)
            })
        }

        checkmarkSignUp.setMaterialWidth(Util.dpToPx(2.0))
        recyclerViewSignUp.also {
            it.adapter = formlyAdapter
        }

        // The request can start before the observers below are attached, because LiveData passes
        // its latest value to an observer once that observer becomes active.
        viewModel.getFormData()
        analyticsPlatformAdapter.signUpScreenDisplayed()

        viewModel.let { viewModel ->

            viewModel.formData.observe(viewLifecycleOwner, Observer { formlyModel ->
                formlyModel?.let {
                    formlyAdapter.setFormlyList(it)
                    // Posting waits until the RecyclerView has processed the new list before the
                    // postponed transition starts.
                    recyclerViewSignUp.post {
                        startPostponedEnterTransition()
                    }
                }
            })

            // Every error first restores the form. Code 10150030 gets a blocking dialog that
            // leaves the screen; all other codes go to handleError.
            viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
                hideLoadingTransition()
                error?.let {
                    when (it.code) {
                        10150030 ->
                            showErrorDialogOnSignUp(it.message.orEmpty())
                        else -> handleError(it)
                    }
                }
            })

            // Only true opens the verification dialog; false and null are ignored.
            viewModel.isEmailVerificationSent().observe(viewLifecycleOwner, Observer { it ->
                it?.let {
                    if (it)
                        showEmailVerificationDialog()
                }
            })

            viewModel.userData.observe(viewLifecycleOwner, Observer {
                it?.let { user ->
                    onUserSignedIn(user)
                }
            })

            viewModel.isEmailVerificationSuccessful().observe(viewLifecycleOwner, Observer {
                it?.let {
                    handleEmailVerificationResponse(it)
                }
            })
        }
    }

    /**
     * Subscriptions are cleared before the adapter is cleaned up, so no stream event reaches the
     * adapter after cleanUp. The action bar is shown again in case a loading state had hidden it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
        showActionBar(true)
        formlyAdapter.cleanUp()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.action_notifications)
        menuItem?.let { it.isVisible = false }
    }

    /**
     * Only the "sign_up" key is acted on. enableValidation runs before isValid so that invalid
     * fields show their errors; an invalid form does nothing more. When security questions are
     * enabled, signUp is put off until handleSecurityResult.
     */
    private fun onAdapterButtonClicked(formly: Formly) {
        when (formly.key) {
            "sign_up" -> {
                hideKeyboard()
                formlyAdapter.let { formlyAdapter ->
                    formlyAdapter.enableValidation()
                    if (formlyAdapter.isValid()) {
                        if (isOnline()) {
                            if (confHelper.isSecurityQuestionsEnabled) {
                                navigateToSecurityQuestion()
                            } else {
                                showLoadingTransition(getString(R.string.sign_up_creating_account))
                                signUpClickTime = System.currentTimeMillis()
                                viewModel.signUp(formValues)
                            }
                        } else {
                            connectionErrorDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 115 must match the case in onActivityResult.
     */
    private fun navigateToSecurityQuestion() {
        val signUp = Intent(activity, SecurityQuestionActivity::class.java)
        signUp.putExtra("SECURITY_QUESTIONS_SIGN_UP", true)
        signUp.putExtra("title", getString(R.string.sign_up))
        startActivityForResult(signUp, 115)
    }

    /**
     * If the fragment is no longer added, only the loading view is hidden. The Elert registration
     * at the end runs in both cases when it is enabled.
     */
    private fun onUserSignedIn(user: User) {
        if (isAdded) {
            progressBar.invisible()
            // The 300 ms transition ends by selecting the checkmark, and 500 ms later the activity
            // finishes. When this activity is the task root, UseTicketsActivity is started first,
            // so the task keeps a screen after the finish.
            val signUpSuccessTransition = SuperAutoTransition().apply {
                duration = 300
                doOnEnd {
                    checkmarkSignUp?.isSelected = true
                    checkmarkSignUp?.postDelayed({
                        activity?.let {
                            if (!it.isFinishing) {
                                if (it.isTaskRoot) {
                                    startActivity(Intent(activity, UseTicketsActivity::class.java))
                                }
                                finishWithResult(Activity.RESULT_OK)
                            }
                        }
                    }, 500)
                }
            }
            // The label is cleared, then filled inside the delayed transition with fullName, or
            // else email. If both are empty it stays blank.
            authenticationUserName?.text = ""
            rootLayoutSignUp.clearAnimation()
            TransitionManager.beginDelayedTransition(rootLayoutSignUp, signUpSuccessTransition)
            if (!TextUtils.isEmpty(user.fullName)) {
                authenticationUserName?.text = user.fullName
            } else if (!TextUtils.isEmpty(user.email)) {
                authenticationUserName?.text = user.email
            }
            authenticationLoggedIn?.let { it.show() }
            authenticationUserName?.let { it.show() }
            checkmarkSignUp?.let { it.show() }

            view?.announceForAccessibility("${authenticationLoggedIn.text} ${authenticationUserName.text}")

            // Whole seconds, truncated: created at 10_000 ms and tapped at 25_500 ms gives 15.
            // signUpClickTime is written when sign-up starts, either in onAdapterButtonClicked or
            // in handleSecurityResult.
            val secondsElapsedAfterTapping = TimeUnit.SECONDS.convert(signUpClickTime - createdTime, TimeUnit.MILLISECONDS)
            // The total uses the SDK's first-open timestamp, for example first open at 1_000 ms
            // and tap at 61_000 ms gives 60.
            val totalSecondsElapsed = TimeUnit.SECONDS.convert(signUpClickTime - TallatoSDK.SDKUtility.getFirstOpenTimeStamp(), TimeUnit.MILLISECONDS)
            analyticsPlatformAdapter.signUp(totalSecondsElapsed, secondsElapsedAfterTapping, "success", "")
        } else {
            hideLoadingTransition()
        }

        if (confHelper.isElertSdkEnabled) {
            Util.regUserAndOrgForECUI(activity?.application!!)
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it goes back. Failure timings
     * run to the moment the dialog appears, not to signUpClickTime.
     */
    private fun showErrorDialogOnSignUp(error: String) {
        context?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.APP_NAME)
                    .content(error)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.dataThemeAccentColor)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            activity?.onBackPressed()
                        }
                    }).show()

            // Measured from createdTime to now and truncated to whole seconds.
            val secondsElapsedAfterTapping = TimeUnit.SECONDS.convert(System.currentTimeMillis() - createdTime, TimeUnit.MILLISECONDS)
            val totalSecondsElapsed = TimeUnit.SECONDS.convert(System.currentTimeMillis() - TallatoSDK.SDKUtility.getFirstOpenTimeStamp(), TimeUnit.MILLISECONDS)
            analyticsPlatformAdapter.signUp(totalSecondsElapsed, secondsElapsedAfterTapping, "failure", error)
        }
    }

    /**
     * The SDK is marked as awaiting logout before either choice is made. OK logs out now. Resend
     * shows the loading view and calls resendVerificationEmail, and its result comes back through
     * isEmailVerificationSuccessful.
     */
    private fun showEmailVerificationDialog() {
        TallatoSDK.setAwaitingLogout(context)
        activity?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.APP_NAME)
                    .content(R.string.sign_up_email_verification_required)
                    .positiveText(android.R.string.ok)
                    .negativeText(R.string.resend_verification_email)
                    .cancelable(false)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            logout()
                        }
                    })
                    .onNegative(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            showLoadingTransition(getString(R.string.msg_request_verification_email))
                            viewModel.resendVerificationEmail()
                            dialog.dismiss()
                        }
                    }).show()
        }
    }

    /**
     * The form is hidden and the list container is centred inside one delayed transition. The
     * accessibility announcement waits 300 ms, after the transition has begun.
     */
    private fun showLoadingTransition(text: String) {
        val animation = SuperAutoTransition()
        animation.interpolator = LinearOutSlowInInterpolator()
        TransitionManager.beginDelayedTransition(rootLayoutSignUp, animation)
        recyclerViewSignUp?.let { it.hide() }
        listContainerSignUp?.gravity = Gravity.CENTER
        authenticationUserName?.let { it.show() }
        authenticationUserName?.text = text
        progressBar?.let { it.show() }
        showActionBar(false)
        Handler().postDelayed({
            view?.announceForAccessibility(text)
        }, 300)
    }

    /**
     * Animations stop at once, but the form comes back after 500 ms. A showLoadingTransition call
     * made inside that window is therefore undone when the delayed block runs.
     */
    private fun hideLoadingTransition() {
        rootLayoutSignUp.clearAnimation()
        Handler().postDelayed({
            recyclerViewSignUp?.let { it.show() }
            authenticationUserName?.let { it.invisible() }
            authenticationUserName?.text = ""
            progressBar?.let { it.invisible() }
            showActionBar(true)
        }, 500)
    }

    /**
     * Does nothing when there is no activity or it has no support action bar.
     */
    private fun showActionBar(show: Boolean) {
        activity?.let { activity ->
            val actionBar = (activity as AuthenticationActivity?)?.supportActionBar
            if (actionBar == null) return
            if (show)
                actionBar.show()
            else
                actionBar.hide()
        }
    }

    private fun updateFormlyModel(values: Pair<Formly, String>) {
        formValues.put(values.first.key, values.second.trim())
    }

    /**
     * Both results use the "SECURITY_QUESTIONS_DATA" extra: a parcelable list on RESULT_OK, and a
     * BMError otherwise. Without data or extras nothing happens and sign-up does not start.
     */
    private fun handleSecurityResult(resultCode: Int, data: Intent?) {
        if (data != null && data.extras != null) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.setSecurityQuestions(data.extras?.getParcelableArrayList("SECURITY_QUESTIONS_DATA"))
                showLoadingTransition(getString(R.string.sign_up_creating_account))
                signUpClickTime = System.currentTimeMillis()
                viewModel.signUp(formValues)
            } else {
                data.extras?.getParcelable<BMError>("SECURITY_QUESTIONS_DATA")?.let {
                    handleError(it)
                }
            }
        }
    }

    private fun finishWithResult(result: Int) {
        activity?.setResult(result)
        activity?.finish()
    }

    /**
     * The message depends on whether the resend worked. Either way OK hides the loading view and
     * logs out.
     */
    private fun handleEmailVerificationResponse(isSuccessful: Boolean) {
        var message: String = getString(R.string.msg_verification_email_sent)
        if (!isSuccessful) {
            message = getString(R.string.msg_problem_sending_verification_email)
        }
        activity?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.resend_verification_email)
                    .positiveText(android.R.string.ok)
                    .content(message)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            hideLoadingTransition()
                            logout()
                        }
                    }).show()
        }
    }

    /**
     * The SDK logout always runs, but the back stack is popped only while the fragment is
     * attached.
     */
    private fun logout() {
        TallatoSDK.logout(context)
        if (activity != null && isAdded) {
            fragmentManager?.popBackStack()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = SignUpFragment()
    }
}
