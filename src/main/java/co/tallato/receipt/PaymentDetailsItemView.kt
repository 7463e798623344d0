/*
 * Builds one payment line of a receipt card and, while constructing it, appends that payment's
 * spoken text to the caller's StringBuilder. A non-null payment shows its card type, amount and
 * optional last four digits; a null payment shows a voucher-code label when paymentType is
 * VOUCHER_CODE. An INCOMM paymentType then replaces the card type text with the cash label,
 * whatever branch ran before.
 */
package co.tallato.receipt

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.common.Payment
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.receipt_card_item.view.*
import java.util.Locale

class PaymentDetailsItemView(context: Context, payment: Payment?, confHelper: ConfHelper, accessibilityAnnouncementBuilder:StringBuilder, type:Int, paymentType: String?) : LinearLayout(context) {
    init {
        val view = inflate(context, R.layout.receipt_card_item, this)
        if (payment != null) {
            // CREDIT_CARD becomes CREDIT CARD; toUpperCase without a locale uses the device
            // default.
            view.cardTypeUsed.text = payment.cardType.replace("_", " ").toUpperCase()
            view.cardTotal.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(payment.amount)
            accessibilityAnnouncementBuilder.append("\n${view.cardTotal.text}")
            accessibilityAnnouncementBuilder.append("\n${if (type == 1) context.getString(R.string.receipt_paid_with_voonly) else context.getString(R.string.receipt_refunded_to_voonly)}\n")
            // With last four digits the announcement reads card type, an ending-with phrase, then
            // the digits, e.g. 1234 becomes 1 2 3 4.
            if (!payment?.cardLastFour.isNullOrEmpty()) {
                view.stars.visibility = View.VISIBLE
                view.receiptLastFourOfCard.visibility = View.VISIBLE
                view.receiptLastFourOfCard.text = payment?.cardLastFour.toString()
                accessibilityAnnouncementBuilder.append("${view.cardTypeUsed.text}")
                accessibilityAnnouncementBuilder.append("${context.getString(R.string.receipt_ending_with_voonly)}")
                // Space out the digits so screen readers read them one by one
                accessibilityAnnouncementBuilder.append("\n${payment.cardLastFour?.replace(".(?!$)".toRegex(), "$0 ")}\n")

            }else{
                // INCOMM payments skip the card type here because the cash label is appended
                // below.
                if (paymentType != "incomm".toUpperCase(Locale.ROOT)) {
                    accessibilityAnnouncementBuilder.append("\n")
                    accessibilityAnnouncementBuilder.append("${view.cardTypeUsed.text}")
                }
            }

        } else if (paymentType == "VOUCHER_CODE") {

            val text = context.getText(R.string.voucher_code_str)
            view.cardTypeUsed.text = text
            accessibilityAnnouncementBuilder.append("\n${text}\n")

        }

        if (paymentType != null) {

            // Running after the branches above, this overwrites any card type or voucher text and
            // adds the cash label to the announcement as well.
            if (paymentType == "incomm".toUpperCase(Locale.ROOT)) {
                val text = context.getString(R.string.receipt_payment_method_cash)
                view.cardTypeUsed.text = text
                accessibilityAnnouncementBuilder.append("\n$text\n")

            }
        }
    }
}
