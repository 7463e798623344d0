/*
 * Retrofit declarations for the accounts service: OAuth sign-in, reading and changing the user
 * profile, registration, password and PIN changes, account deletion and the rewards login. Some
 * calls suspend and yield the common Response wrapper, while others return a Deferred that the
 * caller must await.
 */
package co.tallato.data.net

import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.authentication.VelociaLoginData
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

/** The accounts API (OAuth and users) through coroutines; paths are relative to BuildConfig.ACCOUNTS_URL. */
interface CoroutineAccountApi {

    /** A wrong email or password answers HTTP 401 with error code 401. */
    @POST("oauth/token")
    suspend fun getLoginOAuthToken(@Body body: MutableMap<String, String>): Response<SignInResponse>

    /**
     * GET and PATCH share the user path: one reads the profile, and the other sends changed fields
     * as a map whose values may be null.
     */
    @GET("user")
    fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>

    @PATCH("user")
    fun updateUserAsync(@Body params: MutableMap<String, String?>): Deferred<BMResponse>

    /**
     * POST users, with the new account's fields as a map of any values.
     */
    @POST("users")
    suspend fun register(@Body request: MutableMap<String, Any?>): Response<Any>

    @POST("password/reset")
    suspend fun resetPassword(@Body request: Map<String, String>): Response<Any>

    /**
     * Sends no body.
     */
    @POST("user/verification_email")
    suspend fun resendVerificationEmail(): Response<Any>

    @PUT("user/password")
    fun changePasswordAsync(@Body body: Map<String, String>): Deferred<BMResponse>

    /**
     * Deletion is a POST to user/delete with a string map body, not an HTTP DELETE.
     */
    @POST("user/delete")
    fun deleteAccountAsync(@Body body: HashMap<String, String>): Deferred<BMResponse>

    @POST("rewards/login")
    suspend fun loginToVelocia(@Body request: VelociaLoginRequest): Response<VelociaLoginData>

    /**
     * A PUT to user/pin with a ChangePinRequest body.
     */
    @PUT("user/pin")
    suspend fun changePin(@Body request: ChangePinRequest): Response<Any>
}
