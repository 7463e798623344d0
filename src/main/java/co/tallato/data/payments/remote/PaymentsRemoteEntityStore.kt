/*
 * Defines the remote payments contract that the repository forwards to and the
 * OvertureRestApiStore-based class implements. Methods cover PayPal accounts, payment methods,
 * wallets, wallet autoload and Incomm barcode and retailer lookups, each fixed to one async style:
 * Observable for the Rx calls, Deferred for the Async-suffixed ones, and suspend returning
 * Response for the rest.
 */
package co.tallato.data.payments.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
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

interface PaymentsRemoteEntityStore : RemoteEntityStore {


    /**
     * Body is an untyped JsonObject; callers assemble the request fields themselves.
     */
    fun addPayPalAccount(jsonObject: JsonObject) : Observable<Data>

    fun addPaymentMethod(postPaymentMethod: PostPaymentMethod) : Observable<Data>

    fun addV2PaymentMethodAsync(
            postPaymentMethod: PostPaymentMethod
    ): Deferred<BMResponse>

    fun createWalletAsync(wallet: Wallet) : Deferred<BMResponse>

    suspend fun deleteAutoloadForWallet(
            walletUuid: String
    ): Response<DeleteAutoload>

    fun deletePayPalAccount(payPalToken: String) : Observable<Data>

    /**
     * Emits BMResponse, unlike the other Observable methods here, which emit Data.
     */
    fun deletePaymentMethod(paymentMethodUuid: String) : Observable<BMResponse>

    suspend fun getAutoLoadConfiguration(): Response<LoadConfig>

    suspend fun getAutoloadForWallet(walletUuid: String): Response<WalletCalendarAutoload>

    suspend fun getIncommBarcodeDetails(barcode: String): Response<IncommBarcodeDetail>

    /**
     * The implementation in this package passes all three arguments on in this same order.
     */
    suspend fun getIncommRetailerWithAddress(
            address: String,
            radius: Double,
            postalCode: String
    ): Response<IncommStoreListResponse>

    suspend fun getIncommRetailerWithLocation(
            latitude: Double,
            longitude: Double,
            radius: Double,
            query: String
    ): Response<IncommStoreListResponse>

    fun getLoadMoneyToWalletConfig(): Observable<Data>

    /**
     * uuid is nullable here, while the repository only ever passes a non-null value.
     */
    fun getPaymentMethods(uuid: String?): Observable<Data>

    fun getPaymentMethodsAsync(): Deferred<BMResponse>

    /**
     * Same types as updateAutoloadForWallet; the two differ only in which API call the
     * implementation makes.
     */
    suspend fun setAutoloadForWallet(autoload: CreateWalletAutoload): Response<Autoload>

    suspend fun updateAutoloadForWallet(autoload: CreateWalletAutoload) : Response<Autoload>

}
