/*
 * Formats card numbers into space-separated groups and validates them by card type. filter rejects
 * edits that would exceed the length CardType.fromCardNumber gives for the digits, and it
 * pre-inserts spaces at separator positions. afterTextChanged records the digits, completes any
 * pending backspace and re-lays the spaces for the detected type. pendingDeletePos carries a
 * backspace over a space from filter to the next afterTextChanged.
 */
package co.tallato.add_payment_card.validators

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned

import co.tallato.add_payment_card.Helper.CreditCardHelper
import co.tallato.widgets.util.getDigitsOnly

import io.card.payment.CardType

class CardNumberValidator : TextValidator() {

    /**
     * Set by filter when a deletion starts on a separator space; zero means nothing is pending.
     */
    private var pendingDeletePos = 0

    /**
     * Digits of the field as read at the start of afterTextChanged, without spaces.
     */
    private var digits = ""

    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            digits = ""
            return
        }

        digits = editable.toString().getDigitsOnly()
        val cardType = CardType.fromCardNumber(digits)

        // Removes the digit before a deleted space. Backspacing the space in "1234 5" leaves
        // "12345", and deleting index 3 then gives "1235".
        if (pendingDeletePos > 1) {
            val deleteEndPos = pendingDeletePos
            val deleteStartPos = pendingDeletePos - 1
            pendingDeletePos = 0
            if (deleteEndPos > deleteStartPos) {
                editable.delete(deleteStartPos, deleteEndPos)
            }
        }

        var i = 0

        while (i < editable.length) {
            val currentChar = editable[i]

            // Separators sit at indexes 4 and 11 for 15-digit types (4-6-5 groups) and at 4, 9 and
            // 14 for 14- or 16-digit types; for other lengths, every space is removed.
            if ((cardType.numberLength() == 15 && (i == 4 || i == 11))
                    || ((cardType.numberLength() == 16 || cardType.numberLength() == 14)
                            && (i == 4 || i == 9 || i == 14))
            ) {
                //Separator position: insert a space if it is missing
                if (currentChar != ' ') {
                    editable.insert(i, " ")
                }
            } else {
                //Make sure we do NOT have any spaces at empty positions:
                if (currentChar == ' ') {
                    editable.delete(i, i + 1)
                    // Steps back so the character shifted into index i is checked too.
                    i--
                }
            }

            i++
        }

    }

    companion object {
        private val positions15 = arrayOf(4, 11)
        private val positions16 = arrayOf(4, 9, 14)
    }

    override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
    ): CharSequence? {

        val sequence = SpannableStringBuilder(dest).apply {
            replace(dstart, dend, source, start, end)
        }.toString()

        with(sequence.getDigitsOnly()) {
            //Ascertain the cardNumberLength:
            val cardType = CardType.fromCardNumber(this)
            val cardNumberLength = cardType.numberLength()

            // Counts the digits of the text as it would be after the edit, so a 15-digit type
            // refuses a 16th digit.
            if (length > cardNumberLength) return ""
            //Do NOT allow more than CARD_NUMBER_LENGTH digits
        }

        //Ascertain the cardType:
        with(SpannableStringBuilder(source)) {
            // Lengths other than 15, including 14, use the 16-digit positions.
            val positions = if (CardType.fromCardNumber(sequence.getDigitsOnly()).numberLength() == 15) positions15 else positions16

            val dLen = dend - dstart
            var endOverride = end

            for (pos in positions) {
                //Support deleting single chars (and the space delimiter)
                //in one step even going backwards:
                if (source.isEmpty() && dstart == pos && dest[dstart] == ' ') {
                    pendingDeletePos = pos
                }

                // Spaces go into the source when the edit covers a separator. Typing "5" after
                // "1234" gives sPos 0, so " 5" is inserted and the field reads "1234 5".
                if (dstart - dLen <= pos && dstart + endOverride - dLen >= pos) {
                    val sPos = pos - dstart
                    if (sPos == end || sPos >= 0 && end > sPos && get(sPos) != ' ') {
                        insert(sPos, " ") //<-- Insert space into Source!
                        endOverride++
                    }
                }
            }

            return this
        }
    }

    override fun getTextValue() = digits

    override fun hasFullLengthText(): Boolean {
        if (digits.isEmpty()) return false

        val cardType = CardType.fromCardNumber(digits)
        // Full length means the digit count equals the detected type's length; isTextValid adds
        // the Luhn check from CreditCardHelper.
        return digits.length == cardType.numberLength()
    }

    override fun isTextValid(): Boolean {
        return hasFullLengthText() && CreditCardHelper.passesLuhnChecksum(digits)
    }

    override fun isValid(): Boolean {
        return hasFullLengthText() && isTextValid()
    }
}
