package co.tallato.sdk.network_impl

import co.tallato.sdk.LoginData
import co.tallato.sdk.Pass
import co.tallato.sdk.model.common.Data
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.sdk.post_body.PostSearch
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

/** The SDK's requests to the ticketing backend (paths as its other interfaces use them). */
interface API {
    /** The signed-in user, from the accounts backend (an absolute address). */
    @GET
    fun getUser(@Url url: String): Observable<SDKResponse<LoginData>>

    @GET("payment_methods")
    fun getPaymentMethods(@Query("organization_uuid") organizationUuid: String?): Observable<SDKResponse<Data>>

    @POST("search")
    fun postEntityFilter(@Body body: PostSearch): Observable<SDKResponse<Data>>

    @POST("payment_methods/v2")
    fun postPaymentMethod(@Body paymentMethod: PostPaymentMethod): Observable<SDKResponse<Any>>

    /** The raw envelope, kept as it is in the pass cache. */
    @GET("passes")
    fun getPasses(@Query("status") status: String, @Query("per_page") perPage: String,
                  @Query("page") page: String): Observable<ResponseBody>

    /** Starts using a pass: the backend answers with it in use, its first use and expiration dates set. */
    @POST("passes/{uuid}/activate")
    fun activatePass(@Path("uuid") uuid: String): Observable<SDKResponse<Pass>>
}
