/*
 * Declares the ticketing endpoints as a Retrofit interface, from which Retrofit builds the HTTP
 * calls: fare media and their contents, vouchers, PayPal accounts, payment methods, the wallet
 * load configuration, promo codes, orders and payments. Each call returns an RxJava 1 Observable,
 * and all but two answer the BMResponse envelope.
 */
package co.tallato.data.net

import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.sdk.post_body.CreateOrder
import co.tallato.sdk.post_body.MakePayment
import co.tallato.sdk.post_body.PostPaymentMethod
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/** The ticketing API ("overture") through RxJava 1; paths are relative to BuildConfig.OVERTURE_URL. */
interface OvertureRestApi {

    @GET("fare_media")
    fun getFareMedium(): Observable<BMResponse>

    /**
     * Retrofit puts the argument in place of {uuid} in the path and URL-encodes it.
     */
    @GET("fare_media/{uuid}/contents")
    fun getFareMediumContents(@Path("uuid") uuid: String): Observable<BMResponse>

    @POST("vouchers")
    fun postVoucherCode(@Body params: Map<String, String>): Observable<BMResponse>

    @POST("paypal_accounts")
    fun addPayPalAccount(@Body payPalAccount: JsonObject): Observable<BMResponse>

    /** Answers the data alone, without the envelope. */
    @POST("payment_methods")
    fun addPaymentMethod(@Body postPaymentMethod: PostPaymentMethod): Observable<Data>

    /** Answers the data alone, without the envelope. */
    @DELETE("paypal_accounts/{uuid}")
    fun deletePayPalAccount(@Path("uuid") payPalToken: String): Observable<Data>

    /**
     * Unlike deletePayPalAccount, this answers the whole BMResponse envelope.
     */
    @DELETE("payment_methods/{uuid}")
    fun deletePaymentMethod(@Path("uuid") paymentMethodUuid: String): Observable<BMResponse>

    @GET("wallets/load_config")
    fun getLoadMoneyToWalletConfig(): Observable<BMResponse>

    /**
     * A null organizationUuid makes Retrofit leave the query parameter out.
     */
    @GET("payment_methods/v2")
    fun getPaymentMethodsv2(@Query("organization_uuid") organizationUuid: String?): Observable<BMResponse>

    @POST("orders/promo_code")
    fun applyPromoCode(@Body applyPromoCode: ApplyPromoCode): Observable<BMResponse>

    /**
     * With makePayment, this is the two-step purchase that postPurchaseOrder does in one call.
     */
    @POST("accounts/{account}/orders")
    fun createOrder(@Body createOrder: CreateOrder, @Path("account") accountId: String): Observable<BMResponse>

    @GET("accounts/{account}/payment_methods/accepted")
    fun getAcceptedPaymentMethods(@Path("account") accountId: String): Observable<BMResponse>

    @GET("paypal/client_token")
    fun getPayPalClientToken(): Observable<BMResponse>

    /**
     * Retrofit binds by annotation name, so the order of the path and body parameters does not
     * matter.
     */
    @POST("accounts/{account}/orders/{order}/payments")
    fun makePayment(@Path("order") orderId: String, @Body makePayment: MakePayment, @Path("account") accountId: String): Observable<BMResponse>

    /** The older one-step purchase: the order is created and paid in one call. */
    @POST("orders")
    fun postPurchaseOrder(@Body createOrder: CreateOrder, @QueryMap queryMap: Map<String, String>): Observable<BMResponse>
}
