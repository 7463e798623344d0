/*
 * Carries the order type, the voucher code and a save-to-device flag as use-case request values,
 * with Gson mapping each field to a snake_case JSON key.
 */
package co.tallato.domain.interactor.voucher_redeem

import co.tallato.domain.interactor.UseCase

import com.google.gson.annotations.SerializedName

data class VoucherRedeemUseCaseValue(@SerializedName("order_type") val orderType: String,
                                     @SerializedName("voucher_code") val voucherCode: String,
                                     @SerializedName("save_to_device") val saveToDevice: Boolean) : UseCase.RequestValues
