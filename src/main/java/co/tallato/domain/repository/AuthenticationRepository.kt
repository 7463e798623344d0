package co.tallato.domain.repository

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

/**
 * Authentication Repository performs all authentication relater network operations.
 */

interface AuthenticationRepository : Repository {

    /**
     * Login with a username and password
     * @param body request parameters
     */
    suspend fun getOauthToken(body: Map<String, String>): Response<SignInResponse>

    /**
     * Register with a new user
     * @param body request parameters
     */
    suspend fun registerNewUser(body: Map<String, Any>): Response<Any>

    /**
     * Change the current logged in user's password
     * @param body request parameters
     */
    fun changePassword(body: Map<String, String>): Deferred<BMResponse>

    /**
     * Reset password
     * @param body request body
     */
    suspend fun resetPassword(body: Map<String, String>): Response<Any>

    /**
     * Submit voucher code
     * @param body request body
     */
    fun submitVoucherCode(body: Map<String, String>): Observable<BMResponse>

    /**
     * Login info for Velocia
     * @param loginRequest request body
     */
    suspend fun loginToVelocia(loginRequest: VelociaLoginRequest): Response<VelociaLoginData>

    /**
     * Change Login Pin for current logged in user
     * @param changeLoginPinRequest object
     */
    suspend fun changePin(changeLoginPinRequest: ChangePinRequest): Response<*>

    /**
     * Resend verification email
     */
    suspend fun resentVerificationEmail(): Response<Any>

    /**
     * Get user data
     */
    fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>

    /**
     * Update user data
     * @param updateUserProfileData request body
     */
    fun updateUserAsync(updateUserProfileData: MutableMap<String, String?>): Deferred<BMResponse>

    /**
     * Delete current logged in user account
     * @param deleteString Confirmation string for delete
     */
    fun deleteAccountAsync(deleteString: String): Deferred<BMResponse>
}
