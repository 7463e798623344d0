/*
 * Drives a sign-in screen by turning the given credentials into an OAuth token and then a
 * logged-in user. getOauthToken builds a request map from the arguments plus device, app and
 * client fields and asks the token use case for a token. On success, signIn passes that token to
 * TallatoSDK.doLogin. Every outcome reaches the screen only through the LiveData fields.
 * loadingLiveData is set true when a token or resend request starts and false on each path except
 * a successful login that needs no email confirmation.
 */
package co.tallato.authentication.signin

import android.os.Build
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.interactor.notification.GetNotificationsUseCase
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.model.common.User
import co.tallato.tgt.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.GregorianCalendar
import javax.net.ssl.HttpsURLConnection
import javax.inject.Inject

class SignInViewModel @Inject constructor(
        private val getNotificationsUseCase: GetNotificationsUseCase,
        private val resendVerificationEmailUseCase: ResendVerificationEmailUseCase,
        private val oAuthTokenUseCase: GetOAuthTokenUseCase,
        private val identifiersRepository: IdentifiersRepository,
        private val userAccountRepository: UserAccountRepository
) : BaseViewModel() {
    val unreadNotificationLiveData by lazy { MutableLiveData<Int>() }
    val resendVerificationLiveData by lazy { MutableLiveData<Int>() }
    val emailConfirmationLiveData by lazy { MutableLiveData<Unit>() }
    val signInSuccessLiveData: MutableLiveData<User> by lazy { MutableLiveData<User>() }
    val invalidUserNamePasswordLiveData by lazy { MutableLiveData<Unit>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Stores the pair only when value is non-null and returns the same map so calls can chain; a
     * null value leaves any existing entry for key untouched.
     */
    private fun <K, V> MutableMap<K, V>.addIfNotNullValue(key: K, value: V?): MutableMap<K, V> {
        if (value != null) {
            this[key] = value
        }
        return this
    }

    /**
     * Only non-null arguments become entries. For example, an email login with firstName,
     * loginType and accessToken null yields just email and password before prepareQueryMap adds
     * the device fields.
     */
    private fun buildQueryMap(firstName: String?, email: String?, password: String?, loginType: String?, accessToken: String?): Map<String, String> {
        val queryMap = mutableMapOf<String, String>()
        queryMap.addIfNotNullValue("first_name", firstName)
                .addIfNotNullValue("email", email)
                .addIfNotNullValue("login_type", loginType)
                .addIfNotNullValue("password", password)
                .addIfNotNullValue("access_token", accessToken)
        return prepareQueryMap(queryMap)
    }

    /**
     * Fills the given map in place and returns that same map. aii and device_time are added only
     * when their lookups return non-null.
     */
    private fun prepareQueryMap(queryMap: MutableMap<String, String>): Map<String, String> {
        val deviceModel = try {
            // URL-encodes the model, so a space in it becomes a plus sign; if encoding throws,
            // both device_model and device_nickname are left out.
            URLEncoder.encode(Build.MODEL, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
        queryMap["device_os_version"] = Build.VERSION.RELEASE
        queryMap["device_os"] = "android"
        queryMap["osi"] = TallatoSDK.SDKUtility.getDeviceOsi()
        if (deviceModel != null) {
            queryMap["device_model"] = deviceModel
        }
        if (deviceModel != null) {
            queryMap["device_nickname"] = deviceModel
        }
        identifiersRepository.getAttribute("aii")?.also { aii ->
            queryMap["aii"] = aii
        }
        queryMap["app_version"] = TallatoSDK.SDKUtility.getAppVersion()
        queryMap["client_id"] = TallatoSDK.SDKUtility.getClientId()
        ApiUtility.getSFromCalendar(Calendar.getInstance())?.let { deviceTime ->
            queryMap["device_time"] = deviceTime
        }
        return queryMap
    }

    /**
     * Maps the login response to its data and routes it: only a successful result reaches the
     * confirmation or success branch, and an error only clears loading.
     */
    private fun signIn(oauthToken: String) = uiScope.launch {
        TallatoSDK.doLogin(oauthToken).map {
            it.data
        }?.subscribe({ signInData ->
            if (signInData.organizationDetails?.requiresEmailVerification != null && signInData.organizationDetails?.requiresEmailVerification == true && (signInData.user?.isEmailVerified == false)) {
                loadingLiveData.value = false
                emailConfirmationLiveData.value = Unit
            } else {
                // loadingLiveData is not changed on this path, so it keeps the true value set by
                // getOauthToken.
                signInSuccessLiveData.value = signInData.user
            }
        }, {
            loadingLiveData.value = false
        })
    }

    fun getOauthToken(firstName: String?, email: String?, password: String?, loginType: String?, accessToken: String?) = uiScope.launch {
        loadingLiveData.value = true
        val signInRequest = GetOAuthTokenUseCase.SignInRequestValues(buildQueryMap(firstName, email, password, loginType, accessToken))
        // A success whose data or oauthToken is null never calls signIn, so nothing further is
        // posted and loading stays true.
        when (val oAuthTokenResult = oAuthTokenUseCase(signInRequest)) {
            is Result.Success<*> -> {
                (oAuthTokenResult.data as SignInResponse?)?.oauthToken?.let { oauthToken -> signIn(oauthToken) }
            }
            is Result.Failure -> {
                loadingLiveData.value = false
                // Only the first error decides the outcome: an HTTP 401 code is shown as bad
                // credentials, and any other code goes to errorLiveData. first() throws if the
                // error list is empty.
                val bmError = oAuthTokenResult.bmError.first()
                when (bmError.code) {
                    HttpsURLConnection.HTTP_UNAUTHORIZED -> invalidUserNamePasswordLiveData.value = Unit
                    else -> this@SignInViewModel.errorLiveData.value = oAuthTokenResult.bmError.first()
                }
            }
        }
    }

    fun loadNotification() = uiScope.launch {
        val notificationResult = getNotificationsUseCase(Unit)
        // Stays 0 when the success carries null data or a null list; a failed result posts nothing
        // at all.
        var unreadNotificationCount = 0
        if (notificationResult is Result.Success<*>) {
            (notificationResult.data as NotificationResponse?)?.notifications?.let { notifications ->
                unreadNotificationCount = notifications.count { !it.read }
            }
            unreadNotificationLiveData.value = unreadNotificationCount
        }
    }

    fun logAccessTime() = uiScope.launch {
        // Stores the current moment, in the default time zone, as the last access time.
        userAccountRepository.insertOrUpdateLastAccessTime(GregorianCalendar())
    }

    fun resendVerificationEmail() = uiScope.launch {
        loadingLiveData.value = true
        val verifyEmailResult = resendVerificationEmailUseCase(Unit)
        // Both outcomes clear loading and post a string resource id, not text, for the screen to
        // resolve.
        when (verifyEmailResult) {
            is Result.Success<*> -> {
                loadingLiveData.value = false
                resendVerificationLiveData.value = R.string.msg_verification_email_sent
            }
            is Result.Failure -> {
                loadingLiveData.value = false
                resendVerificationLiveData.value = R.string.msg_problem_sending_verification_email
            }
        }
    }

    fun setProgressBarVisibility(isVisible: Boolean) {
        loadingLiveData.value = isVisible
    }
}
