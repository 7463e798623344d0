/*
 * Text watchers feed the email and password fields into the binding adapter, whose property
 * changes redraw field errors and button alpha through showFormState. When adapter.signInFields
 * emits, the fragment checks connectivity and calls SignInViewModel.getOauthToken for an email
 * sign-in. Provider buttons start a SocialSignIn whose result comes back through onActivityResult
 * and the SocialSignInCallbacks methods, ending in the same getOauthToken call with the provider
 * token. The view model's LiveData drive the spinner, the dialogs and onSignedIn, which closes the
 * hosting AuthenticationActivity.
 */
package co.tallato.authentication.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.forgot_password.ForgotPasswordFragment
import co.tallato.authentication.sign_up.SignUpFragment
import co.tallato.authentication.signin.binding.SignInBindingAdapter
import co.tallato.authentication.signin.binding.SignInBindingConfig
import co.tallato.authentication.signin.socialsignin.AppleSignIn
import co.tallato.authentication.signin.socialsignin.FacebookSignIn
import co.tallato.authentication.signin.socialsignin.GoogleSignIn
import co.tallato.authentication.signin.socialsignin.SocialSignIn
import co.tallato.authentication.signin.socialsignin.SocialSignInCallbacks
import co.tallato.authentication.signin.socialsignin.SocialSignInConfig
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.replaceFragment
import kotlinx.android.synthetic.main.fragment_sign_in.*
import javax.inject.Inject

/**
 * Email and password sign-in, with the configured sign-in providers and the ways to sign-up and
 * forgotten password. The form state lives in [SignInBindingAdapter].
 */
class SignInFragment : BaseMvvmFragment(), SocialSignInCallbacks {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Set in onViewCreated; onResume and the callbacks run after that and rely on it being set.
     */
    lateinit var viewModel: SignInViewModel

    /**
     * One instance per fragment that outlives view recreation, so its callback is added in each
     * onViewCreated and removed in onDestroyView.
     */
    private val adapter = SignInBindingAdapter()
    private var socialSignIn: SocialSignIn? = null
    /**
     * Remembers which method produced the current token, so onSignedIn reports it. Starts as
     * EMAIL.
     */
    private var signInType = EMAIL
    /**
     * Kept in a field so that onDestroyView can remove this exact object. Any property change
     * redraws the whole form.
     */
    private val formStateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showFormState()
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * The cast assumes an AuthenticationActivity host; any other host throws ClassCastException
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authenticationActivity = activity as AuthenticationActivity
        authenticationActivity.supportActionBar?.title = getString(R.string.sign_in_signin)
        authenticationActivity.enableOrDisableDrawerHack(false)
        analyticsPlatformAdapter.signInScreenDisplayed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory returns the component's instance. ViewModelProviders keeps the first model
        // made for this fragment, so later calls get that stored model and do not ask the factory
        // again.
        val signInViewModel = CustomerMobileApp.appComponent.signInViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = signInViewModel as T
        }).get(SignInViewModel::class.java)

        // Logo visibility comes from the configuration, and the provider names come from a string
        // array resource.
        val config = SignInBindingConfig(confHelper.isSignInLogoVisible, resources.getStringArray(R.array.social_sign_in_types).toList())
        signInAppIcon.visibility = if (config.isAppIconVisible) View.VISIBLE else View.GONE
        // A name with no matching button is skipped. Buttons not named keep their layout
        // visibility.
        config.socialSignInList?.forEach { type -> socialButton(type)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { startSocialSignIn(type) }
        } }

        signInEmailEditText.addTextChangedListener(watcher { adapter.onEmailTextChanged(it) })
        signInPasswordEditText.addTextChangedListener(watcher { adapter.onPasswordTextChanged(it) })
        adapter.addOnPropertyChangedCallback(formStateCallback)
        // The button only notifies the adapter; the email request itself is sent from the
        // signInFields observer below.
        signInButton.setOnClickListener { adapter.performSignIn() }
        signInForgotPassword.setOnClickListener {
            (activity as AuthenticationActivity).replaceFragment(ForgotPasswordFragment.newInstance(), R.id.fragment, true)
        }
        signInSignUp.setOnClickListener {
            (activity as AuthenticationActivity).replaceFragment(SignUpFragment.newInstance(), R.id.fragment, true)
        }

        // Offline, only the connection dialog appears and no request is made. Online, the email
        // sign-in passes the password and no provider token.
        adapter.signInFields.observe(viewLifecycleOwner, Observer { fields ->
            hideKeyboard()
            if (isOnline()) {
                signInType = EMAIL
                viewModel.getOauthToken(null, fields.email, fields.password, EMAIL, null)
            } else {
                connectionErrorDialog()
            }
        })
        // Disabling the button while loading stops a second request from starting during the
        // first.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            signInProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            signInButton.isEnabled = !loading
        })
        viewModel.signInSuccessLiveData.observe(viewLifecycleOwner, Observer { onSignedIn() })
        viewModel.invalidUserNamePasswordLiveData.observe(viewLifecycleOwner, Observer {
            showDialog(getString(R.string.sign_in_invalid_credentials_title), getString(R.string.sign_in_invalid_credentials),
                getString(android.R.string.ok))
        })
        // Resend asks the view model for a new verification email; cancel logs out the session
        // that needs verifying.
        viewModel.emailConfirmationLiveData.observe(viewLifecycleOwner, Observer {
            showDialog(getString(R.string.email_verification_required), getString(R.string.msg_request_verification_email),
                getString(R.string.resend_verification_email), getString(android.R.string.cancel),
                positiveAction = { viewModel.resendVerificationEmail() },
                negativeAction = { TallatoSDK.logout(context) })
        })
        // The emitted value is a string resource id. The session is logged out before the message
        // is shown.
        viewModel.resendVerificationLiveData.observe(viewLifecycleOwner, Observer { message ->
            TallatoSDK.logout(context)
            showDialog(getString(R.string.APP_NAME), getString(message), getString(android.R.string.ok))
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error -> handleError(error) })
        // as? lets a host other than AuthenticationActivity skip the count without failing.
        viewModel.unreadNotificationLiveData.observe(viewLifecycleOwner, Observer { count ->
            (activity as? AuthenticationActivity)?.onUnreadNotificationsCountChanged(count)
        })
        // Draws the initial state, since formStateCallback only fires on later changes.
        showFormState()
    }

    override fun onResume() {
        super.onResume()
        // The unread count is reloaded each time the screen comes back into view.
        viewModel.loadNotification()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so without this it would call showFormState on views that
        // no longer exist.
        adapter.removeOnPropertyChangedCallback(formStateCallback)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the provider started most recently; if none was started, nothing
        // happens.
        socialSignIn?.activityResult(requestCode, resultCode, data, SocialSignInConfig(this, this))
    }

    /**
     * A provider sign-in sends its token and first name, with a null password.
     */
    override fun onSignInSuccess(token: String?, email: String?, firstName: String?, signInType: String) {
        this.signInType = signInType
        viewModel.getOauthToken(firstName, email, null, signInType, token)
    }

    /**
     * A missing connection wins over the provider's message. A null message falls back to a
     * generic text.
     */
    override fun onSignInError(errorCode: String?, errorMessage: String?, signInType: String) {
        if (!isOnline()) {
            connectionErrorDialog()
        } else {
            showDialog(getString(R.string.sign_in_invalid_credentials_title),
                errorMessage ?: getString(R.string.sign_in_social_error), getString(android.R.string.ok))
        }
    }

    /**
     * Cancelling a provider sign-in leaves the form as it was.
     */
    override fun onSignInCancelled() = Unit

    private fun startSocialSignIn(type: String) {
        // An unknown type gives null, so nothing starts. The instance is kept for
        // onActivityResult.
        socialSignIn = when (type) {
            GOOGLE -> GoogleSignIn(type)
            FACEBOOK -> FacebookSignIn(type)
            APPLE -> AppleSignIn(type)
            else -> null
        }
        socialSignIn?.signIn(SocialSignInConfig(this, this))
    }

    private fun socialButton(type: String): Button? = when (type) {
        GOOGLE -> signInGoogleButton
        FACEBOOK -> signInFacebookButton
        APPLE -> signInAppleButton
        else -> null
    }

    /**
     * A null error id clears that field's error; a non-null id is a string resource.
     */
    private fun showFormState() {
        signInEmailLayout.error = adapter.emailError?.let { getString(it) }
        signInPasswordLayout.error = adapter.passwordError?.let { getString(it) }
        signInButton.alpha = adapter.alphaValue
    }

    private fun onSignedIn() {
        viewModel.logAccessTime()
        analyticsPlatformAdapter.signIn(signInType, "", "", "success")
        if (confHelper.isElertSdkEnabled) {
            Util.regUserAndOrgForECUI(requireActivity().application)
        }
        val authenticationActivity = activity as AuthenticationActivity
        // For example, newInstance("use_tickets") always opens the tickets screen, even when other
        // screens sit beneath. The deep link is passed on.
        if (authenticationActivity.isTaskRoot || arguments?.getString(ORIGIN) == "use_tickets") {
            startActivity(Intent(authenticationActivity, UseTicketsActivity::class.java)
                .putExtra("deepLinkUrl", authenticationActivity.deepLinkUrl))
        }
        authenticationActivity.setResult(Activity.RESULT_OK)
        authenticationActivity.finish()
    }

    /**
     * Only onTextChanged matters here; the other two callbacks are no-ops.
     */
    private fun watcher(onChange: (CharSequence?) -> Unit) = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // An empty text restored into an empty field (back from another screen) is no edit: the checks wait for typing.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = if (before > 0 || count > 0) onChange(s) else Unit
    }

    companion object {
        private const val ORIGIN = "origin"
        private const val EMAIL = "email"
        private const val GOOGLE = "google"
        private const val FACEBOOK = "facebook"
        private const val APPLE = "apple"

        @JvmStatic
        fun newInstance(origin: String?) = SignInFragment().apply {
            arguments = Bundle().apply { putString(ORIGIN, origin) }
        }
    }
}
