/*
 * Implements the payments remote store against the two API clients inherited from
 * OvertureRestApiStore: Rx methods call overtureRestApi and Deferred or suspend methods call
 * coroutineOvertureApi. Three Rx calls go through the inherited errorHandlingTransformer and then
 * map the reply to its data field, one applies the transformer but keeps the whole BMResponse, and
 * two return the API Observable untouched. Deferred and suspend methods hand the API result
 * straight back with no added handling.
 */
package co.tallato.data.payments.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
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
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import rx.Observable

class PaymentsRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(
        application,
        overtureRestApi,
        coroutineOvertureApi
), PaymentsRemoteEntityStore{

    /**
     * The transformer is composed before map, so it acts on the whole response; map then emits
     * only its data field to subscribers.
     */
    override fun addPayPalAccount(jsonObject: JsonObject): Observable<Data> {
        return overtureRestApi.addPayPalAccount(jsonObject)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun addPaymentMethod(
            postPaymentMethod: PostPaymentMethod
    ): Observable<Data> {
        // Returned without errorHandlingTransformer or unwrapping, so whatever handling that
        // transformer adds is skipped for this call.
        return overtureRestApi.addPaymentMethod(postPaymentMethod)
    }

    override fun addV2PaymentMethodAsync(
            postPaymentMethod: PostPaymentMethod
    ): Deferred<BMResponse> {
        // The Deferred is returned as the API created it; nothing here awaits it or handles its
        // failure.
        return coroutineOvertureApi.addV2PaymentMethodAsync(postPaymentMethod)
    }

    override fun createWalletAsync(wallet: Wallet): Deferred<BMResponse> {
        return coroutineOvertureApi.createWalletAsync(wallet)
    }

    override suspend fun deleteAutoloadForWallet(
            walletUuid: String
    ): Response<DeleteAutoload> {
        return coroutineOvertureApi.deleteAutoloadForWallet(walletUuid)
    }

    override fun deletePayPalAccount(payPalToken: String): Observable<Data> {
        // Also returned untransformed, like addPaymentMethod.
        return overtureRestApi.deletePayPalAccount(payPalToken)
    }

    override fun deletePaymentMethod(
            paymentMethodUuid: String
    ): Observable<BMResponse> {
        // Applies the transformer but has no map, so subscribers receive the full BMResponse.
        return overtureRestApi.deletePaymentMethod(paymentMethodUuid)
                .compose(errorHandlingTransformer)
    }

    override suspend fun getAutoLoadConfiguration(): Response<LoadConfig> {
        // The store name differs from the API call, getAutoLoadConfig.
        return coroutineOvertureApi.getAutoLoadConfig()
    }

    override suspend fun getAutoloadForWallet(
            walletUuid: String
    ): Response<WalletCalendarAutoload> {
        return coroutineOvertureApi.getAutoloadForWallet(walletUuid)
    }

    override suspend fun getIncommBarcodeDetails(barcode: String): Response<IncommBarcodeDetail> {
        return coroutineOvertureApi.getIncommBarcodeDetails(barcode)
    }

    override suspend fun getIncommRetailerWithAddress(
            address: String,
            radius: Double,
            postalCode: String
    ): Response<IncommStoreListResponse> {
        // The store keeps the Incomm prefix but the API method is getRetailerWithAddress;
        // arguments keep their order.
        return coroutineOvertureApi.getRetailerWithAddress(
                address,
                radius,
                postalCode
        )
    }

    override suspend fun getIncommRetailerWithLocation(
            latitude: Double,
            longitude: Double,
            radius: Double,
            query: String
    ): Response<IncommStoreListResponse> {
        return coroutineOvertureApi.getRetailerWithLocation(
                latitude,
                longitude,
                radius,
                query
        )
    }

    override fun getLoadMoneyToWalletConfig(): Observable<Data> {
        return overtureRestApi.getLoadMoneyToWalletConfig()
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun getPaymentMethods(uuid: String?): Observable<Data> {
        // Calls getPaymentMethodsv2, passing uuid on as given, null included, then unwraps the
        // data field.
        return overtureRestApi.getPaymentMethodsv2(uuid)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun getPaymentMethodsAsync(): Deferred<BMResponse> {
        // Takes no uuid, unlike getPaymentMethods, and returns BMResponse without the data mapping
        // or transformer.
        return coroutineOvertureApi.getPaymentMethodsAsync()
    }

    override suspend fun setAutoloadForWallet(
            autoload: CreateWalletAutoload
    ): Response<Autoload> {
        return coroutineOvertureApi.setAutoloadForWallet(autoload)
    }

    override suspend fun updateAutoloadForWallet(
            autoload: CreateWalletAutoload
    ): Response<Autoload> {
        return coroutineOvertureApi.updateAutoloadForWallet(autoload)
    }
}
