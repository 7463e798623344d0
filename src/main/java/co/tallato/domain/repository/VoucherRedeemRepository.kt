/*
 * Declares redeeming a voucher described by VoucherRedeemUseCaseValue, answered with the common
 * Data model.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response

interface VoucherRedeemRepository : Repository {

    suspend fun redeemVoucher(value: VoucherRedeemUseCaseValue): Response<Data>
}
