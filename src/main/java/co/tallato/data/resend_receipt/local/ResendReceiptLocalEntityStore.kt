package co.tallato.data.resend_receipt.local

/** Nothing of this feature is kept on the device. */
interface ResendReceiptLocalEntityStore
