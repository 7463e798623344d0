/*
 * Remote contract for voucher redemption: the whole use-case value goes in, and a suspending call
 * returns a Response of Data.
 */
package co.tallato.data.voucher_redeem.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response

interface VoucherRedeemRemoteEntityStore : RemoteEntityStore {

    suspend fun redeemVoucher(value: VoucherRedeemUseCaseValue): Response<Data>
}
