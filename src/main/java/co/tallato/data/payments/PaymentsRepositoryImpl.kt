/*
 * Implements the domain payments repository by forwarding every call unchanged to the payments
 * remote store inherited from RepositoryImpl; the local store and network manager go to the base
 * class but are not consulted here. Results come back in three shapes fixed per method: RxJava 1
 * Observables, Deferred values the caller awaits, and suspend functions returning Response. No
 * method caches, transforms or combines results, so error handling and response unwrapping are
 * decided in the store or below it.
 */
package co.tallato.data.payments

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.payments.local.PaymentsLocalEntityStore
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore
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
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import rx.Observable

/**
 * The type arguments fix remoteEntityStore to PaymentsRemoteEntityStore, which lets each override
 * call store-specific methods without a cast.
 */
class PaymentsRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        remoteStore: PaymentsRemoteEntityStore,
        localStore: PaymentsLocalEntityStore
) : RepositoryImpl<PaymentsRemoteEntityStore, PaymentsLocalEntityStore>(
        networkManager,
        remoteStore,
        localStore
),
        PaymentsRepository {
    /**
     * Takes an untyped Gson body, so the type system does not check the request fields.
     */
    override fun addPayPalAccount(jsonObject: JsonObject): Observable<Data> {
        return remoteEntityStore.addPayPalAccount(jsonObject)
    }

    override fun addPaymentMethod(postPaymentMethod: PostPaymentMethod): Observable<Data> {
        return remoteEntityStore.addPaymentMethod(postPaymentMethod)
    }

    /**
     * Unlike addPaymentMethod, returns the full BMResponse in a Deferred that the caller must
     * await.
     */
    override fun addV2PaymentMethodAsync(
            postPaymentMethod: PostPaymentMethod
    ): Deferred<BMResponse> {
        return remoteEntityStore.addV2PaymentMethodAsync(postPaymentMethod)
    }

    override fun createWalletAsync(wallet: Wallet): Deferred<BMResponse> {
        return remoteEntityStore.createWalletAsync(wallet)
    }

    override suspend fun deleteAutoloadForWallet(
            walletUuid: String
    ): Response<DeleteAutoload> {
        return remoteEntityStore.deleteAutoloadForWallet(walletUuid)
    }

    override fun deletePayPalAccount(payPalToken: String): Observable<Data> {
        return remoteEntityStore.deletePayPalAccount(payPalToken)
    }

    /**
     * Yields the whole BMResponse, not the Data payload the other Observable methods emit.
     */
    override fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse> {
        return remoteEntityStore.deletePaymentMethod(paymentMethodUuid)
    }

    override suspend fun getAutoLoadConfiguration(): Response<LoadConfig> {
        return remoteEntityStore.getAutoLoadConfiguration()
    }

    override suspend fun getAutoloadForWallet(
            walletUuid: String
    ): Response<WalletCalendarAutoload> {
        return remoteEntityStore.getAutoloadForWallet(walletUuid)
    }

    override suspend fun getIncommBarcodeDetails(barcode: String): Response<IncommBarcodeDetail> {
        return remoteEntityStore.getIncommBarcodeDetails(barcode)
    }

    override suspend fun getIncommRetailerWithAddress(
            address: String,
            radius: Double,
            postalCode: String
    ): Response<IncommStoreListResponse> {
        return remoteEntityStore.getIncommRetailerWithAddress(
                address,
                radius,
                postalCode
        )
    }

    /**
     * Latitude, longitude and radius are all Double, so swapping any of them still compiles; the
     * order must match the store's.
     */
    override suspend fun getIncommRetailerWithLocation(
            latitude: Double,
            longitude: Double,
            radius: Double,
            query: String
    ): Response<IncommStoreListResponse> {
        return remoteEntityStore.getIncommRetailerWithLocation(
                latitude,
                longitude,
                radius,
                query
        )
    }

    /**
     * The uuid is passed through to the store unchanged.
     */
    override fun getPaymentMethods(uuid: String): Observable<Data> {
        // The non-null uuid means this path never hands the store's nullable parameter a null.
        return remoteEntityStore.getPaymentMethods(uuid)
    }

    override fun getPaymentMethodsAsync(): Deferred<BMResponse> {
        return remoteEntityStore.getPaymentMethodsAsync()
    }

    /**
     * Names differ here: the store call is getLoadMoneyToWalletConfig, which emits only the
     * reply's data field.
     */
    override fun getWalletLoadMoneyConfiguration(): Observable<Data> {
        return remoteEntityStore.getLoadMoneyToWalletConfig()
    }

    /**
     * Shares argument and result types with updateAutoloadForWallet, so calling the wrong one
     * still compiles.
     */
    override suspend fun setAutoloadForWallet(
            autoload: CreateWalletAutoload
    ): Response<Autoload> {
        return remoteEntityStore.setAutoloadForWallet(autoload)
    }

    override suspend fun updateAutoloadForWallet(
            autoload: CreateWalletAutoload
    ): Response<Autoload> {
        return remoteEntityStore.updateAutoloadForWallet(autoload)
    }

}
