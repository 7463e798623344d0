package co.tallato.helpers.glide

import co.tallato.sdk.model.config.BarcodeValidation

/** Glide's model for a barcode drawn from its payload (QRCodeLoader). */
data class QRCodeImage(val qrPayload: ByteArray, val barcodeValidation: BarcodeValidation?)
