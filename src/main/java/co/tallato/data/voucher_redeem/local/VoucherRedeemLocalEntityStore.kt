package co.tallato.data.voucher_redeem.local

/** Nothing of this feature is kept on the device. */
interface VoucherRedeemLocalEntityStore
