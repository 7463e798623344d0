/*
 * Implements VoucherRedeemRepository by passing the redeem request to the remote store held by
 * RepositoryImpl. The local store and NetworkManager only go to the base.
 */
package co.tallato.data.voucher_redeem

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.VoucherRedeemRepository
import javax.inject.Inject

/** Every call goes to the backend. */
class VoucherRedeemRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: VoucherRedeemRemoteEntityStore,
    localStore: VoucherRedeemLocalEntityStore
) : RepositoryImpl<VoucherRedeemRemoteEntityStore, VoucherRedeemLocalEntityStore>(networkManager, remoteStore, localStore), VoucherRedeemRepository {

    /**
     * Suspends until the remote store answers and returns its Response as is. No exception is
     * caught here, so failures reach the caller.
     */
    override suspend fun redeemVoucher(value: VoucherRedeemUseCaseValue): Response<Data> =
        remoteStore.redeemVoucher(value)
}
