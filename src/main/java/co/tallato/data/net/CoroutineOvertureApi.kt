/*
 * Retrofit declarations for the ticketing service. They cover search, payment methods, wallets and
 * their autoload, retail barcodes and stores, fare media and their autoload, cappings,
 * transactions and transfers, notifications, security questions, the user photo, support,
 * vouchers, passes, orders, subscriptions, institutions, credits and discounts. Suspending calls
 * return the common Response wrapper, while those named Async return a Deferred, and
 * transferPassAsync's result is a raw Gson JsonObject. Path and query annotations fix the wire
 * names, so renaming a Kotlin parameter changes nothing on the wire.
 */
package co.tallato.data.net

import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.model.autoload.FareMediumAutoload
import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.model.autoload.WalletCalendarAutoload
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.credit_pass.CreditPassRequest
import co.tallato.domain.model.discount.DiscountCalculationRequest
import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.model.manage.VirtualCard
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.sdk.post_body.PostSearch
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The ticketing API ("overture") through coroutines; paths are relative to BuildConfig.OVERTURE_URL. */
interface CoroutineOvertureApi {

    /** destination: "cloud" or "device". */
    @POST("passes/{uuid}/transfer")
    fun transferPassAsync(@Path("uuid") passUuid: String, @Query("destination") destination: String): Deferred<JsonObject>

    /**
     * The body is the SDK's PostSearch; results arrive as SearchResponseData.
     */
    @POST("search")
    suspend fun postSearch(@Body postSearch: PostSearch): Response<SearchResponseData>

    /**
     * Adds a payment method through the v2 path, answering with a raw BMResponse.
     */
    @POST("payment_methods/v2")
    fun addV2PaymentMethodAsync(@Body postPaymentMethod: PostPaymentMethod): Deferred<BMResponse>

    /**
     * Creates a wallet from the SDK's Wallet model.
     */
    @POST("wallets")
    fun createWalletAsync(@Body wallet: Wallet): Deferred<BMResponse>

    /**
     * Wallet autoload reads and deletes take the wallet uuid in the path, while set and update
     * post to wallets/autoload with only a CreateWalletAutoload body.
     */
    @DELETE("wallets/{uuid}/autoload")
    suspend fun deleteAutoloadForWallet(@Path("uuid") walletUuid: String): Response<DeleteAutoload>

    /**
     * Takes no parameters; FareMediumLocalEntityStore's getAutoLoadConfig declares the same return
     * type.
     */
    @GET("autoload/config")
    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    @GET("wallets/{uuid}/autoload")
    suspend fun getAutoloadForWallet(@Path("uuid") walletUuid: String): Response<WalletCalendarAutoload>

    /**
     * Retrofit percent-encodes the barcode for the path by default.
     */
    @GET("incomm/barcodes/{barcode}")
    suspend fun getIncommBarcodeDetails(@Path("barcode") barcode: String): Response<IncommBarcodeDetail>

    /**
     * A retailer search by address text within a radius.
     */
    @GET("incomm/retailers/address")
    suspend fun getRetailerWithAddress(@Query("address") address: String, @Query("radius") radius: Double,
                                       @Query("order_uuid") postalCode: String): Response<IncommStoreListResponse>

    /**
     * A retailer search around a latitude and longitude, with a radius and a text query; all four
     * values are non-null.
     */
    @GET("incomm/retailers/location")
    suspend fun getRetailerWithLocation(@Query("lat") latitude: Double, @Query("lon") longitude: Double,
                                        @Query("radius") radius: Double, @Query("query") query: String): Response<IncommStoreListResponse>

    /**
     * Lists payment methods, leaving the raw BMResponse for the caller to read.
     */
    @GET("payment_methods")
    fun getPaymentMethodsAsync(): Deferred<BMResponse>

    /**
     * POST creates a wallet autoload and the PUT below replaces one, both with the same body type.
     */
    @POST("wallets/autoload")
    suspend fun setAutoloadForWallet(@Body autoload: CreateWalletAutoload): Response<Autoload>

    @PUT("wallets/autoload")
    suspend fun updateAutoloadForWallet(@Body autoload: CreateWalletAutoload): Response<Autoload>

    /** Form fields uuid and state. */
    @FormUrlEncoded
    @PUT("fare_media/state")
    suspend fun updateFareMediaState(@FieldMap fields: Map<String, String>): Response<Any>

    /**
     * Removes a fare medium by uuid; the response body is untyped.
     */
    @DELETE("fare_media/{uuid}")
    suspend fun removeFareMedia(@Path("uuid") fareMediumUuid: String): Response<Any>

    /**
     * Lists virtual fare media as a raw BMResponse.
     */
    @GET("fare_media/virtual")
    fun getAllVirtualCardsAsync(): Deferred<BMResponse>

    /** Moves a virtual card onto this device; the body is empty. */
    @POST("fare_media/{uuid}/transfer")
    fun transferVirtualCardAsync(@Path("uuid") fareMediumId: String, @Body body: Unit): Deferred<BMResponse>

    /**
     * Moves balance between fare media; a success carries no body, hence Unit.
     */
    @POST("fare_media/balance_transfer")
    suspend fun transferBalance(@Body data: TransferBalanceRequestData): Response<Unit>

    /**
     * Answers with a NotificationResponse.
     */
    @GET("notifications")
    suspend fun getNotifications(): Response<NotificationResponse>

    /**
     * Settings are read and replaced at one path; the PUT body is NotificationSettingTypes.
     */
    @GET("notification_settings")
    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    @PUT("notification_settings")
    suspend fun updateNotificationPermissions(@Body types: NotificationSettingTypes): Response<Any>

    /**
     * The questions on offer; getUserSecurityQuestions reads the user's own from
     * user/security_questions, and both allow a null body.
     */
    @GET("security_questions")
    suspend fun getSecurityQuestions(): Response<SecurityQuestionsResponse?>

    @GET("user/security_questions")
    suspend fun getUserSecurityQuestions(): Response<SecurityQuestionsResponse?>

    /** First answers of an account not yet linked to security questions. */
    @POST("user/security_questions")
    suspend fun saveUserSecurityQuestions(@Body body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>

    /**
     * Replaces answers that are already saved, while the POST on the same path handles first
     * answers.
     */
    @PUT("user/security_questions")
    suspend fun updateUserSecurityQuestions(@Body body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>

    /**
     * The user photo is read and set on one path, and both calls answer with UserPhotoResponse.
     */
    @GET("user/photo")
    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    @POST("user/photo")
    suspend fun setUserPhoto(@Body photo: UserPhoto): Response<UserPhotoResponse>

    /** The app support form's fields: email_address, subject, message. */
    @POST("support")
    suspend fun sendAppSupport(@Body params: Map<String, String>): Response<Any>

    /** The voucher's pass, in data.passes. */
    @POST("vouchers")
    suspend fun redeemVoucher(@Body value: VoucherRedeemUseCaseValue): Response<Data>

    /**
     * Sends a pass by email; the address is a query parameter, not a body.
     */
    @POST("passes/{uuid}/send")
    fun sendPassAsync(@Path("uuid") passUuid: String, @Query("email") receiverEmail: String): Deferred<BMResponse>

    /** destination: "cloud" or "device". */
    @POST("passes/{uuid}/transfer")
    suspend fun transferPass(@Path("uuid") passUuid: String, @Query("destination") destination: String): Response<TransferPassResponse>

    /** cursor: pagination.next of the page before, null for the first page. */
    @GET("passes/history")
    fun getTicketHistoryAsync(@Query("per_page") perPage: Int, @Query("status") status: String,
                              @Query("cursor") cursor: String?): Deferred<BMResponse>

    /**
     * Orders are paged by page number and per-page size, with sort_by and dir chosen by the
     * caller, unlike getTicketHistoryAsync, which pages by cursor.
     */
    @GET("orders")
    fun getReceiptsAsync(@Query("per") per: Int, @Query("page") page: Int, @Query("sort_by") sortBy: String,
                         @Query("dir") dir: String): Deferred<BMResponse>

    /**
     * Resends an order's receipt by the order's uuid, with no body.
     */
    @POST("orders/{uuid}/receipt")
    fun resendReceiptAsync(@Path("uuid") orderUuid: String): Deferred<BMResponse>

    /**
     * fare_medium_id may be null, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("subscriptions")
    fun getSubscriptionsAsync(@Query("fare_medium_id") fareMediumId: String?): Deferred<BMResponse>

    /**
     * Cancelling takes a free-form JsonObject body.
     */
    @POST("subscriptions/{uuid}/cancel")
    fun cancelSubscriptionAsync(@Path("uuid") subscriptionUuid: String, @Body body: JsonObject): Deferred<BMResponse>

    /**
     * Used by ManageRemoteEntityStoreImpl, as are the calls down to checkUPassEligibility.
     */
    @GET("institutions")
    suspend fun getInstitutions(): Response<InstitutionListData>

    @GET("fare_media/categories")
    suspend fun getFareMediaCategories(): Response<FareCategoryResponse>

    /**
     * Creates a virtual card, answering in the generic Data type.
     */
    @POST("fare_media/virtual")
    suspend fun createVirtualCard(@Body virtualCard: VirtualCard): Response<Data>

    @POST("fare_media/link")
    suspend fun linkExistingCard(@Body linkExistingCard: LinkExistingCard): Response<AddSmartCard>

    /**
     * Fare medium autoload: GET and DELETE take the uuid in the path, while POST and PUT at
     * fare_media/autoload take only the PostAutoload body.
     */
    @GET("fare_media/{uuid}/autoload")
    suspend fun getFareMediumAutoload(@Path("uuid") fareMediumUuid: String): Response<FareMediumAutoload>

    @POST("fare_media/autoload")
    suspend fun saveFareMediumAutoload(@Body autoload: PostAutoload): Response<Autoload>

    @PUT("fare_media/autoload")
    suspend fun updateFareMediumAutoload(@Body autoload: PostAutoload): Response<Autoload>

    @DELETE("fare_media/{uuid}/autoload")
    suspend fun deleteFareMediumAutoload(@Path("uuid") fareMediumUuid: String): Response<DeleteAutoload>

    /**
     * The fare cappings of one medium; getFareCappings below takes no medium.
     */
    @GET("fare_media/{uuid}/fare_cappings")
    suspend fun getInitFareCappings(@Path("uuid") fareMediumUuid: String): Response<InitFareCappingData>

    /** page: the page of older transactions, from 0. */
    @GET("fare_media/{uuid}/transactions")
    suspend fun getTransactions(@Path("uuid") fareMediumUuid: String, @Query("page") page: Int?): Response<TransactionsResponse>

    /**
     * institutionId fills {id}, and the eligibility data goes in the body.
     */
    @POST("institutions/{id}/upass_eligibility")
    suspend fun checkUPassEligibility(@Path("id") institutionId: String, @Body body: UPassEligibilityRequestData): Response<UPassEligibilityResponseData>

    /**
     * Takes no parameters; FareCappingRemoteEntityStoreImpl returns this result.
     */
    @GET("fare_cappings")
    suspend fun getFareCappings(): Response<FareCappingResponse>

    /** token: the credit's deep-link token. */
    @POST("passes/credit")
    fun creditPassAsync(@Body request: CreditPassRequest, @Query("deeplink_token") token: String): Deferred<BMResponse>

    /** token: the deep-link token of the discount (the app passes the account uuid). */
    @POST("discounts/calculation")
    fun discountCalculationAsync(@Body request: DiscountCalculationRequest, @Query("deeplink_token") token: String): Deferred<BMResponse>
}

