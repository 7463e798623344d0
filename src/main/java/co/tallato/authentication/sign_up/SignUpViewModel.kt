/*
 * Runs sign-up and the automatic login that follows it. The view feeds credential fields through
 * updateLoginModel and optional security questions through setSecurityQuestions. signUp then
 * registers the user and, on success or error code 102, calls loginUser, which trades the stored
 * credentials for an OAuth token and logs in through TallatoSDK. The login result lands in
 * userData, or in emailVerificationSent when the organization demands a verified email the user
 * lacks. Errors go to the inherited errorLiveData, and resendVerificationEmail reports its outcome
 * in emailVerificationSuccessful.
 */
package co.tallato.authentication.sign_up

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.model.common.User
import co.tallato.sdk.model.securityquestions.SecurityQuestionInfo
import com.facebook.login.LoginManager
import java.util.GregorianCalendar
import java.util.TreeMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class SignUpViewModel @Inject constructor(
    private val resendVerificationEmailUseCase: ResendVerificationEmailUseCase,
    private val registerNewUserUseCase: RegisterNewUserUseCase,
    private val getOAuthTokenUseCase: GetOAuthTokenUseCase,
    private val confHelper: ConfHelper,
    private val userAccountRepository: UserAccountRepository
) : BaseViewModel() {
    private var securityQuestions: List<SecurityQuestionInfo>? = null
    /**
     * Holds only the username, email and password keys written by updateLoginModel and is sent as
     * is to the token request, so a field never entered is simply absent.
     */
    private val loginValues = TreeMap<String, String>()

    val formData: MutableLiveData<List<Formly>> by lazy {
        MutableLiveData<List<Formly>>()
    }

    private var emailVerificationSent = MutableLiveData<Boolean>().apply {
        value = false
    }

    val userData by lazy {
        MutableLiveData<User>()
    }

    /**
     * Starts null so observers can tell that no resend has finished yet, as distinct from a failed
     * one (false).
     */
    private var emailVerificationSuccessful = MutableLiveData<Boolean>().apply {
        value = null
    }

    private fun loginUser() {
        uiScope.launch {
            val result = getOAuthTokenUseCase(GetOAuthTokenUseCase.SignInRequestValues(loginValues))
            when (result) {
                is Result.Success -> {
                    // Only a non-empty list sets the flag; null or empty leaves it untouched.
                    if (securityQuestions?.isNotEmpty() == true) {
                        TallatoSDK.SDKUtility.setIsUserUpdatedSecurityQuestions(true)
                    }
                    // A success without a token does nothing further, leaving every LiveData
                    // unchanged.
                    result.data?.oauthToken?.let { oAUthToken ->
                        val loginDisposable = TallatoSDK.doLogin(oAUthToken)
                            .map { it.data }
                            .subscribe({ authResult ->
                                authResult?.organizationDetails?.requiresEmailVerification?.let {
                                    if (authResult.organizationDetails?.requiresEmailVerification == true) {
                                        // Only an explicit false stops here; a null user or null
                                        // flag falls through, and userData gets the user (possibly
                                        // null).
                                        if (authResult.user?.isEmailVerified == false) {
                                            emailVerificationSent.value = true
                                            return@subscribe
                                        }
                                    }
                                }
                                userData.value = authResult.user
                            }, {
                                errorLiveData.value = BMError.fromThrowable(it)
                            })
                        // The subscription is released once uiScope's Job completes; if the scope
                        // holds no Job, nothing unsubscribes it.
                        uiScope.coroutineContext[Job]?.invokeOnCompletion { loginDisposable.unsubscribe() }
                    }
                }
                is Result.Failure -> {
                    errorLiveData.value = result.bmError.first()
                }
            }
        }
    }

    fun getFormData() {
        formData.value = confHelper.supportedFormlySignUpList
    }

    fun isEmailVerificationSent() = emailVerificationSent

    fun isEmailVerificationSuccessful() = emailVerificationSuccessful

    fun logAccessTime() {
        userAccountRepository.insertOrUpdateLastAccessTime(
            GregorianCalendar()
        )
    }

    fun resendVerificationEmail() {
        uiScope.launch {
            val result = resendVerificationEmailUseCase(Unit)
            when (result) {
                is Result.Success -> {
                    emailVerificationSuccessful.value = true
                }
                is Result.Failure -> {
                    // Codes 122 and 102 go to the shared error channel; any other failure only
                    // sets emailVerificationSuccessful to false.
                    if (result.bmError.first().code == 122 ||
                        result.bmError.first().code == 102
                    ) {
                        errorLiveData.value = result.bmError.first()
                    } else {
                        emailVerificationSuccessful.value = false
                    }
                }
            }
        }
    }

    fun setSecurityQuestions(securityQuestions: List<SecurityQuestionInfo>?) {
        this.securityQuestions = securityQuestions
    }

    fun signUp(params: MutableMap<String, Any>) {
        uiScope.launch {
            securityQuestions?.let { it ->
                params["security_questions"] = it
            }
            val values = registerNewUserUseCase.RegisterNewUserRequestValues(params)
            val result = registerNewUserUseCase(values)
            // A failure with code 102 is not treated as an error: it falls into the else branch
            // and logs in exactly like a success.
            if (result is Result.Failure && result.bmError.first().code != 102) {
                // Other failures also end any Facebook session and clear userData before posting
                // the first error.
                LoginManager.getInstance().logOut()
                userData.value = null
                errorLiveData.value = result.bmError.first()
            } else {
                loginUser()
            }
        }
    }

    fun updateLoginModel(values: Pair<Formly, String>) {
        // Any other form key is ignored, and a repeated key overwrites the earlier value.
        when (values.first.key) {
            "username", "email", "password" -> {
                loginValues[values.first.key] = values.second
            }
        }
    }
}
