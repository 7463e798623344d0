/*
 * Holds trimmed text for a required field and keeps surrogate and other-symbol characters out of
 * it; it is open, and ZipCodeValidator extends it.
 */
package co.tallato.add_payment_card.validators

import android.text.Editable
import android.text.Spanned

open class EmptyValidator : TextValidator() {
    private var text = ""

    override fun afterTextChanged(editable: Editable?) {

        // Trimming makes whitespace-only input count as empty.
        text = editable.toString().trim()

    }

    override fun filter(sequence: CharSequence?, start: Int, end: Int, spanned: Spanned?, dstart: Int, dend: Int): CharSequence? {

        for (index in start until end) {
            val type = sequence?.run { Character.getType(sequence[index]) }
            // One such character drops the whole insertion, so an emoji's surrogate halves or a
            // pasted "✓" reject everything typed with them.
            if (type != null && type == Character.SURROGATE.toInt() || type != null && type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }

        return null
    }

    override fun getTextValue() = text

    override fun hasFullLengthText(): Boolean {
        return isTextValid()
    }

    override fun isTextValid(): Boolean {
        return text.isNotEmpty()
    }

    override fun isValid(): Boolean {
        return hasFullLengthText() && isTextValid()
    }
}
