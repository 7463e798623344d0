package co.tallato.domain.repository

import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.model.autoload.WalletCalendarAutoload
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * Payments Repository performs the payment related apis.
 */
interface PaymentsRepository : Repository {

    /**
     * Adding a payment method
     * @param body request parameters
     */
    fun addPaymentMethod(body: PostPaymentMethod): Observable<Data>


    /**
     * Delete a payment method based on uuid
     * @param paymentMethodUuid payment method uuid
     */
    fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse>


    /**
     * Add PayPal Account of current logged in user
     * @param body request body
     */
    fun addPayPalAccount(body: JsonObject): Observable<Data>

    /**
     * Delete PayPal account of logged in user
     * @param paymentMethodUuid payment method uuid
     */
    fun deletePayPalAccount(paymentMethodUuid: String): Observable<Data>


    /**
     * Get payment methods
     * @param type payment method of a type.
     */
    fun getPaymentMethods(type: String): Observable<Data>

    /**
     * Get wallet load money configuration
     */
    fun getWalletLoadMoneyConfiguration(): Observable<Data>

    /**
     * Get autoload config for wallet.
     */
    suspend fun getAutoLoadConfiguration(): Response<LoadConfig>

    /**
     * set autoload for wallet
     */
    suspend fun setAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Response<Autoload>
    /**
     * update autoload for wallet
     */

    suspend fun updateAutoloadForWallet(walletAutoloadData: CreateWalletAutoload): Response<Autoload>

    /**
     * Reads the wallet autoload by wallet uuid, while delete below takes a plain id.
     */
    suspend fun getAutoloadForWallet(walletUUid: String): Response<WalletCalendarAutoload>

    suspend fun deleteAutoloadForWallet(id: String): Response<DeleteAutoload>

    /**
     * Returns a Deferred, so nothing reaches the caller until it is awaited.
     */
    fun createWalletAsync(wallet: Wallet): Deferred<BMResponse>

    /**
     * Here miles is a Double and radius is a String. The address lookup below takes radius as a
     * Double, so pass each in the type its own signature asks for.
     */
    suspend fun getIncommRetailerWithLocation(latitude: Double, longitude: Double, miles: Double, radius: String): Response<IncommStoreListResponse>

    suspend fun getIncommRetailerWithAddress(zipCode: String, radius: Double, country: String): Response<IncommStoreListResponse>

    suspend fun getIncommBarcodeDetails(itemId: String): Response<IncommBarcodeDetail>

    /**
     * Deferred counterparts of the Observable payment-method calls above.
     */
    fun getPaymentMethodsAsync(): Deferred<BMResponse>

    /**
     * Takes the same PostPaymentMethod as addPaymentMethod but yields Deferred<BMResponse> instead
     * of Observable<Data>.
     */
    fun addV2PaymentMethodAsync(paymentMethodBody: PostPaymentMethod): Deferred<BMResponse>

}
