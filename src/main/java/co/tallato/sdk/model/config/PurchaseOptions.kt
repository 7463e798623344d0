/*
 * Checkout settings from Configuration, with every field nullable so a missing key parses as null.
 * paymentMethodsOrder maps each payment method key to an integer position. maxSplitPayment and
 * voucherCodeLength are plain integers. googlePayConfiguration carries the Google Pay merchant id
 * and gateway.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PurchaseOptions(
        @SerializedName("currency_code") val currencyCode: String?,
        @SerializedName("allows_promotional_codes") val allowsPromotionalCodes: Boolean?,
        @SerializedName("is_additional_cc_fields_required") val isAdditionalCCFieldsRequired: Boolean?,
        @SerializedName("max_split_payment") val maxSplitPayment: Int?,
        @SerializedName("supported_payment_types") val supportedPaymentTypes: List<SupportedPaymentType>?,
        @SerializedName("google_pay_configuration") val googlePayConfiguration: GooglePayConfiguration?,
        @SerializedName("voucher_code_length") val voucherCodeLength: Int?,
        @SerializedName("payment_methods_order") val paymentMethodsOrder: Map<String, Int>?,
        @SerializedName("v2_payment_method_enabled") val v2PaymentMethodEnabled: Boolean?,
        @SerializedName("using_old_order_endpoint") val usingOldOrderEndpoint: Boolean?,
        @SerializedName("save_to_device") val saveToDevice: Boolean?
)
