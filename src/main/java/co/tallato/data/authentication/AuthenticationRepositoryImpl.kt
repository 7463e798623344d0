/*
 * Implements AuthenticationRepository by forwarding each call to the remote store held by the
 * RepositoryImpl base. The local store and the network manager go to the base class but are not
 * used here. Where the store needs a mutable map, read-only maps from callers are first copied
 * into HashMaps. Each return type passes through unchanged: a suspended Response, a Deferred or an
 * Rx Observable.
 */
package co.tallato.data.authentication

import co.tallato.data.RepositoryImpl
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository
import kotlinx.coroutines.Deferred
import rx.Observable
import javax.inject.Inject

class AuthenticationRepositoryImpl @Inject constructor(networkManager: NetworkManager,
                                   remoteStore: AuthenticationRemoteEntityStore,
                                   localStore: AuthenticationLocalEntityStore)
  : RepositoryImpl<AuthenticationRemoteEntityStore, AuthenticationLocalEntityStore>(networkManager, remoteStore, localStore),
    AuthenticationRepository
{
  override suspend fun getOauthToken(body: Map<String, String>): Response<SignInResponse> {
    // remoteStore is nullable in the base class, and every method here throws if it is null. The
    // HashMap copy is the mutable map the store fills with device and app fields, so the caller's
    // map stays unchanged.
    return remoteStore!!.getOauthToken(HashMap(body))
  }

  override fun getUserAsync(): Deferred<ApiResponse<UserProfileData>> {
    return remoteStore!!.getUserAsync()
  }

  override fun updateUserAsync(params: MutableMap<String, String?>): Deferred<BMResponse> {
    // No copy is made here, so when the store implementation blanks empty values to null, it does
    // so in the caller's own map.
    return remoteStore!!.updateUserAsync(params)
  }

  override suspend fun registerNewUser(request: Map<String, Any>): Response<Any> {
    // The copy widens values to Any?, which lets the store set empty strings to null without
    // touching the caller's map.
    return remoteStore!!.registerNewUser(HashMap<String, Any?>(request))
  }

  override suspend fun resetPassword(request: Map<String, String>): Response<Any> {
    return remoteStore!!.resetPassword(request)
  }

  override suspend fun resentVerificationEmail(): Response<Any> {
    return remoteStore!!.resendVerificationEmail()
  }

  override fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse> {
    return remoteStore!!.submitVoucherCode(params)
  }

  override fun changePassword(oldNewPassword: Map<String, String>): Deferred<BMResponse> {
    return remoteStore!!.changePassword(oldNewPassword)
  }

  override fun deleteAccountAsync(creditCardId: String): Deferred<BMResponse> {
    return remoteStore!!.deleteAccountAsync(creditCardId)
  }

  override suspend fun loginToVelocia(request: VelociaLoginRequest): Response<VelociaLoginData> {
    return remoteStore!!.loginToVelocia(request)
  }

  override suspend fun changePin(request: ChangePinRequest): Response<*> {
    return remoteStore!!.changePin(request)
  }
}
