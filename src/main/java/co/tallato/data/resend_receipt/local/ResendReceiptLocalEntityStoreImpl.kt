/*
 * Empty injectable local store for receipt resending; it keeps nothing.
 */
package co.tallato.data.resend_receipt.local

import javax.inject.Inject

class ResendReceiptLocalEntityStoreImpl @Inject constructor() : ResendReceiptLocalEntityStore
