/*
 * Backend side of voucher redemption: the use-case value goes unchanged to the coroutine API
 * inherited from OvertureRestApiStore.
 */
package co.tallato.data.voucher_redeem.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import javax.inject.Inject

class VoucherRedeemRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), VoucherRedeemRemoteEntityStore {

    /**
     * The value object is passed whole rather than split into fields here, and the API's Response
     * is returned without mapping.
     */
    override suspend fun redeemVoucher(value: VoucherRedeemUseCaseValue): Response<Data> =
        coroutineOvertureApi.redeemVoucher(value)
}
