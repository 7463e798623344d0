/*
 * Empty local store, injectable to fill the voucher repository's local-store slot.
 */
package co.tallato.data.voucher_redeem.local

import javax.inject.Inject

class VoucherRedeemLocalEntityStoreImpl @Inject constructor() : VoucherRedeemLocalEntityStore
