/*
 * Shows the forgot-password form built from Formly entries, collects what the user types into a
 * parameter map, and asks the view model to reset the password when the reset button is pressed.
 * onViewCreated routes the adapter's click and text streams into handlers and observes the view
 * model's form, error, success and loading LiveData. The enter transition is postponed in onCreate
 * and started only after the first non-null form list has been laid out. On success, two chained
 * transitions hide the form and reveal a checkmark and message, and then an OK button that
 * navigates back fades in.
 */
package co.tallato.authentication.forgot_password

import android.os.Bundle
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
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.tgt.R
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import co.tallato.widgets.util.Util

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_forgot_password.*

import rx.subscriptions.CompositeSubscription

class ForgotPasswordFragment : BaseMvvmFragment() {


    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var viewModel: ForgotPasswordViewModel

    private lateinit var formlyAdapter: FormlyAdapter

    /**
     * Filled by updateFormlyModel on each text change, keyed by Formly key, and passed unchanged
     * to resetPassword, so a field the user never typed in is absent from the request.
     */
    private val formParams = mutableMapOf<String, String>()


    /**
     * Holds the adapter stream subscriptions so onDestroyView can drop them together with the
     * view.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * <p>Sets up the view for this Fragment.</p>
     * @param inflater LayoutInflater object
     * @param container An instance of ViewGroup
     * @param savedInstanceState A bundle instance people!
     * @return A View instance
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instance from the app component is handed to the factory below, and the provider's
        // result overwrites the field set by onInject. If the provider already holds a model for
        // this fragment, it returns that one and the factory is not called.
        val forgotPasswordViewModel = CustomerMobileApp.appComponent.forgotPasswordViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory only builds ForgotPasswordViewModel; a request for any other class
                // throws.
                if (modelClass != ForgotPasswordViewModel::class.java) {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
                return forgotPasswordViewModel as T
            }
        }).get(ForgotPasswordViewModel::class.java)

        // Set up the adapter for Formly inputs
        forgotPasswordList.apply {
            formlyAdapter = FormlyAdapter(this, fragmentManager)
            // Button clicks go to onButtonClicked and text changes go to updateFormlyModel.
            subscriptions.add(formlyAdapter.buttonClicks().subscribe { onButtonClicked(it) })
            subscriptions.add(formlyAdapter.textChanges().subscribe { updateFormlyModel(it) })
        }

        forgotPasswordCheckmark.setMaterialWidth(Util.dpToPx(2.0))

        forgotPasswordList.apply {
            this.adapter = formlyAdapter
        }

        // getFormData sets the value synchronously, so the observer registered next receives it
        // once it becomes active.
        viewModel.getFormData()

        viewModel.formData.observe(viewLifecycleOwner, Observer { formlies ->
            if (formlies != null) {
                formlyAdapter.setFormlyList(formlies)
                // Posting waits until the list has laid out its new rows. If formData stays null,
                // the postponed transition is never started here.
                forgotPasswordList.post {
                    startPostponedEnterTransition()
                }
            }
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            if (error != null) {
                handleError(error)
                // Analytics gets the error message, or an empty string if the error has none.
                analyticsPlatformAdapter.forgotPassword("failure", error.message.orEmpty())
            }
        })

        // The flag starts false, so only a later true runs the success animation; false values do
        // nothing.
        viewModel.isResetPasswordSuccessful().observe(viewLifecycleOwner, Observer {
            if (it) {
                onResetPasswordSuccess()
            }
        })

        viewModel.isLoading().observe(viewLifecycleOwner, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })
    }

    override fun setUpColors() {
        forgotPasswordCheckmark.setCheckMarkColor(confHelper.backgroundThemeAccentColor)
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        // Only the "reset_password" key is handled and other keys are ignored. The first press
        // switches validation on, and the request is sent only if the form is valid and the device
        // is online.
        when (formly.key) {
            "reset_password" -> {
                formlyAdapter.enableValidation()
                if (formlyAdapter.isValid()) {
                    if (isOnline()) {
                        resetPassword()
                    } else {
                        connectionErrorDialog()
                    }
                }
            }
        }
    }

    private fun resetPassword() {
        viewModel.resetPassword(formParams)
    }

    private fun showLoading() {
        hideKeyboard()
        // Uses the same "reset_password" key as the button handler, so that button shows progress
        // while the request runs.
        formlyAdapter.setLoading("reset_password", true)
    }

    private fun hideLoading() {
        formlyAdapter.setLoading("reset_password", false)
    }

    /**
     * The first transition takes 300 ms while the list hides and the container centers. When it
     * ends, a second 300 ms transition reveals the message and checkmark. When that ends, the
     * checkmark is selected, and 400 ms later the OK button fades in over 300 ms, about 1 s after
     * the start.
     */
    private fun onResetPasswordSuccess() {
        analyticsPlatformAdapter.forgotPassword("success", "")
        val changeBounds = SuperAutoTransition().apply {
            duration = 300
            interpolator = LinearOutSlowInInterpolator()
            doOnEnd {
                val transitionSet = SuperAutoTransition().apply {
                    duration = 300
                    doOnEnd {
                        forgotPasswordCheckmark.isSelected = true
                        forgotPasswordCheckmark.postDelayed({
                            // Skips the OK-button setup if the fragment was detached during the
                            // 400 ms delay.
                            if (isAdded) {
                                forgotPasswordButtonOk.apply {
                                    visibility = View.VISIBLE
                                    animate().alpha(1f).setDuration(300)
                                }
                                forgotPasswordButtonOk.setOnClickListener {
                                    val currentActivity = activity
                                    // Back navigation runs only when an activity exists and is not
                                    // already finishing.
                                    if (currentActivity != null && !currentActivity.isFinishing) {
                                        activity?.onBackPressed()
                                    }
                                }
                            }
                        }, 400)
                    }
                }
                TransitionManager.beginDelayedTransition(forgotPasswordRootLayout, transitionSet)
                // Reads the success text aloud for accessibility services, because a visual change
                // alone gives them no notice.
                view?.announceForAccessibility(forgotPasswordSuccess.text)
                forgotPasswordSuccess.show()
                forgotPasswordCheckmark.show()
            }
        }
        // The transition must begin before the list is hidden and the gravity changes, or those
        // layout changes jump instead of animating.
        TransitionManager.beginDelayedTransition(forgotPasswordRootLayout, changeBounds)
        forgotPasswordList.hide()
        forgotPasswordListContainer.gravity = Gravity.CENTER
    }

    private fun updateFormlyModel(value: Pair<Formly, String>) {
        // client_id is rewritten on every text change, as an empty string if confHelper has none,
        // so it is present only once any field has been edited. Values are trimmed, e.g. " abc "
        // is stored as "abc".
        formParams["client_id"] = confHelper.clientId() ?: ""
        formParams[value.first.key] = value.second.trim()
    }

    override fun onDestroyView() {
        // Clears the subscriptions before super so no adapter event reaches a destroyed view.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_notifications)

        //Don't show the notification icon this screen
        item?.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The postponed transition is started in the formData observer after the list is posted.
        postponeEnterTransition()
        // The host must be an AuthenticationActivity; otherwise this cast throws.
        val activity = activity as AuthenticationActivity
        activity.supportActionBar?.title = getString(R.string.forgot_password_titile)
        activity.enableOrDisableDrawerHack(true)
        setHasOptionsMenu(true)
    }

    override fun onInject() {
        // The viewModel injected here is replaced by the provider-scoped one in onViewCreated.
        CustomerMobileApp.component.inject(this)
    }

    companion object {

        @JvmStatic
        fun newInstance() = ForgotPasswordFragment()
    }
}
