/*
 * Restricts a postal code to letters, digits, space characters and hyphens, and adds length bounds
 * to EmptyValidator's non-empty check.
 */
package co.tallato.add_payment_card.validators

import android.text.Spanned

class ZipCodeValidator(private val maxLength: Int, private val minLength: Int) : EmptyValidator() {
    override fun filter(sequence: CharSequence?, start: Int, end: Int, spanned: Spanned?, dstart: Int, dend: Int): CharSequence? {
        for (index in end - 1 downTo start) {
            val c: Char? = sequence?.run { sequence[index] }
            c?.run {
                if (!this.isLetterOrDigit() && !Character.isSpaceChar(this) && Character.toString(this) != "-")
                    return ""
            }
        }

        return null
    }

    /**
     * The bounds apply to the trimmed text and are inclusive; the inherited hasFullLengthText
     * calls this override, so isValid enforces them too.
     */
    override fun isTextValid(): Boolean {
        return super.isTextValid() && getTextValue().length <= maxLength && getTextValue().length >= minLength

    }
}
