/*
 * Model for a payment-mark image; a null type draws the default mark.
 */
package co.tallato.helpers.glide

data class PaymentMarkerTypeImage(var paymentMarkerType: String? = null)
