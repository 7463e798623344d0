/*
 * Implements the remote authentication store on top of the API clients inherited from
 * AccountRestApiStore. Most calls go to coroutineAccountApi, while voucher submission goes through
 * overtureRestApi with the base error-handling transformer. Before a token request,
 * prepareQueryMap writes device, OS, app and client fields into the caller's body. User update and
 * registration first turn blank values into null in the given map. All of these maps are changed
 * in place, so callers see the edits.
 */
package co.tallato.data.authentication.remote

import android.app.Application
import android.os.Build
import android.text.TextUtils
import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.AccountRestApiStore
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import rx.Observable

class AuthenticationRemoteEntityStoreImpl @Inject constructor(accountRestApi: AccountRestApi,
                                          overtureRestApi: OvertureRestApi,
                                          application: Application,
                                          coroutineAccountApi: CoroutineAccountApi,

                                          private val identifiersRepository: IdentifiersRepository):
  AccountRestApiStore(application, accountRestApi, overtureRestApi, coroutineAccountApi), AuthenticationRemoteEntityStore
{

  private val application = application

  // Writes into the given map and returns that same map. Keys set unconditionally overwrite any
  // value the caller already put under them.
  private fun prepareQueryMap(queryMap: MutableMap<String, String>): MutableMap<String, String> {

    // If UTF-8 encoding throws, the model stays empty for both device_model and device_nickname.
    var deviceModel = ""

    try {
      // URL-encoding turns a model such as "Pixel 7" into "Pixel+7".
      deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
      e.printStackTrace()
    }

    queryMap["device_os_version"] = Build.VERSION.RELEASE
    queryMap["device_os"]         = "android"
    queryMap["osi"]               = TallatoSDK.SDKUtility.getDeviceOsi()
    queryMap["device_model"]      = deviceModel
    queryMap["device_nickname"]   = deviceModel

    // "aii" is written only when the attribute exists; otherwise any caller-supplied "aii" entry
    // is kept.
    identifiersRepository.getAttribute("aii")?.let {
      queryMap.put("aii", it)
    }

    queryMap["app_version"]       = TallatoSDK.SDKUtility.getAppVersion()
    queryMap["client_id"]         = TallatoSDK.SDKUtility.getClientId()

    // device_time is skipped when the calendar cannot be turned into a string.
    ApiUtility.getSFromCalendar(Calendar.getInstance())?.let {
      queryMap["device_time"] = it
    }

    return queryMap
  }

  override suspend fun getOauthToken(body: MutableMap<String, String>): Response<SignInResponse>
  {
    // The returned map is ignored because prepareQueryMap fills body itself.
    prepareQueryMap(body)
    return coroutineAccountApi.getLoginOAuthToken(body)
  }

  override fun getUserAsync(): Deferred<ApiResponse<UserProfileData>> {
    return coroutineAccountApi.getUserAsync()
  }

  override fun updateUserAsync(params: MutableMap<String, String?>): Deferred<BMResponse> {
    // setValue changes entries during iteration without adding or removing keys, so the loop is
    // allowed. For example, {"phone": ""} is sent as {"phone": null}.
    for (pair in params) {
      if (pair.value.isNullOrEmpty())
        pair.setValue(null)
    }

    return coroutineAccountApi.updateUserAsync(params)
  }

  override suspend fun registerNewUser(request: MutableMap<String, Any?>): Response<Any>
  {
    // Only empty String values become null; other types and existing nulls pass through. For
    // example, {"name": "", "age": 3} becomes {"name": null, "age": 3}.
    for (pair in request) {
      when (pair.value)
      {
        is String ->
        {
          if (TextUtils.isEmpty(pair.value as String))
            pair.setValue(null)
        }
      }
    }

    return coroutineAccountApi.register(request)
  }

  override suspend fun resetPassword(request: Map<String, String>): Response<Any> {
    return coroutineAccountApi.resetPassword(request)
  }

  override suspend fun resendVerificationEmail(): Response<Any> {
    return coroutineAccountApi.resendVerificationEmail()
  }

  override fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse> {
    // errorHandlingTransformer comes from AccountRestApiStore and is applied only on this Rx path.
    return overtureRestApi.postVoucherCode(params).compose(errorHandlingTransformer)
  }

  override fun changePassword(oldNewPassword: Map<String, String>): Deferred<BMResponse> {
    return coroutineAccountApi.changePasswordAsync(oldNewPassword)
  }

  override fun deleteAccountAsync(creditCardId: String): Deferred<BMResponse> {
    // The card id is sent as a single-entry map under "credit_card_uuid".
    return coroutineAccountApi.deleteAccountAsync(hashMapOf("credit_card_uuid" to creditCardId))
  }

  override suspend fun loginToVelocia(request: VelociaLoginRequest): Response<VelociaLoginData> {
    return coroutineAccountApi.loginToVelocia(request)
  }

  override suspend fun changePin(request: ChangePinRequest): Response<*> {
    return coroutineAccountApi.changePin(request)
  }
}
