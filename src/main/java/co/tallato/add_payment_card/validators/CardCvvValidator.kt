/*
 * Accepts CVV input up to requiredLength characters and reports it valid only when the text is
 * exactly that long.
 */
package co.tallato.add_payment_card.validators

import android.text.Editable
import android.text.Spanned

class CardCvvValidator(private var requiredLength: Int) : TextValidator() {
    private var textValue: String = ""

    override fun afterTextChanged(editable: Editable?) {
        textValue = editable.toString()
    }

    override fun filter(
            sequence: CharSequence?,
            start: Int,
            end: Int,
            spanned: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {

        if (end > 0) {

            // The resulting length is the old length minus the replaced span plus the inserted
            // count. With requiredLength 3 and "12", typing "3" gives 3 and passes, while a fourth
            // digit gives 4 and is dropped.
            if (spanned != null && spanned.length - (dend - dstart) + end > requiredLength)
                return ""
        }

        return null
    }

    override fun getTextValue() = textValue

    override fun hasFullLengthText(): Boolean {
        return isTextValid()
    }

    override fun isTextValid(): Boolean {
        return textValue.length == requiredLength
    }

    override fun isValid(): Boolean {
        return isTextValid()

    }

    /**
     * Only later edits and checks see the new length; text that is already longer stays and then
     * fails isTextValid.
     */
    fun setRequiredLength(requiredLength: Int) {
        this.requiredLength = requiredLength
    }
}
