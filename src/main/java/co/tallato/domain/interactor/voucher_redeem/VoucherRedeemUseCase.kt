package co.tallato.domain.interactor.voucher_redeem

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.VoucherRedeemRepository
import co.tallato.sdk.passcache.PassCacheManager

/** Redeems a voucher code for the pass it stands for; the cached passes then make way for the new one. */
class VoucherRedeemUseCase(
    private val repository: VoucherRedeemRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<VoucherRedeemUseCaseValue, Data>(errorHandler) {

    override suspend fun execute(input: VoucherRedeemUseCaseValue): Response<Data> =
        repository.redeemVoucher(input).also { if (it.getErrorIfAny() == null) PassCacheManager.get().evictAll() }
}
