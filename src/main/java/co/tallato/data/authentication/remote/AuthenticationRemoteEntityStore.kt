/*
 * Declares the remote calls behind authentication, mixing suspend functions that return Response,
 * Deferred-returning async calls and one RxJava Observable.
 */
package co.tallato.data.authentication.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import kotlinx.coroutines.Deferred
import rx.Observable

interface AuthenticationRemoteEntityStore: RemoteEntityStore
{
  // The body is mutable because the implementation adds device and client fields to it in place
  // before sending.
  suspend fun getOauthToken(body: MutableMap<String, String>): Response<SignInResponse>
  fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>
  fun updateUserAsync(params: MutableMap<String, String?>): Deferred<BMResponse>
  // Values are nullable so that empty strings can be replaced with null in the map itself.
  suspend fun registerNewUser(request: MutableMap<String, Any?>): Response<Any>
  suspend fun resetPassword(request: Map<String, String>): Response<Any>
  suspend fun resendVerificationEmail(): Response<Any>
  // This call is the only one that uses Rx rather than coroutines.
  fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse>
  fun changePassword(oldNewPassword: Map<String, String>): Deferred<BMResponse>
  fun deleteAccountAsync(creditCardId: String): Deferred<BMResponse>
  suspend fun loginToVelocia(request: VelociaLoginRequest): Response<VelociaLoginData>
  suspend fun changePin(request: ChangePinRequest): Response<*>
}
