/*
 * Formats and checks a card expiry typed as MM/YY. filter shapes each edit: it adds a leading zero
 * and a slash at index 2, keeps the month within 01–12 and allows at most five characters.
 * beforeTextChanged clears the parsed month and year, and afterTextChanged refills them from
 * CreditCardHelper.getDate. isTextValid compares those values against today's date, so a change
 * that doesn't parse leaves them at zero and invalid.
 */
package co.tallato.add_payment_card.validators

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned

import co.tallato.add_payment_card.Helper.CreditCardHelper

import java.util.Date

class CardExpirationValidator : TextValidator() {

    private var month = 0
    private var year = 0
    private var fullLength = false

    override fun afterTextChanged(editable: Editable?) {

        fullLength = editable!!.length >= 5

        CreditCardHelper.getDate(editable.toString()).run {

            this?.run {
                // The parsed month is taken as zero-based and a year under 1900 as an offset from
                // 1900, the convention java.util.Date uses.
                this@CardExpirationValidator.month = this.month + 1
                this@CardExpirationValidator.year = this.year
                if (this.year < 1900) {
                    this@CardExpirationValidator.year = this.year + 1900

                }
            }

        }

    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        month = 0
        year = 0
        fullLength = false
    }

    override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        val spannableSource = SpannableStringBuilder(source)

        var endOverride = end

        // A first digit from 2 to 9 can only start a single-digit month, so "5" becomes "05".
        if (dstart == 0 && spannableSource.isNotEmpty() && '1' < spannableSource[0] && spannableSource[0] <= '9') {
            spannableSource.insert(0, "0")
            endOverride++
        }

        var dLen = dend - dstart

        // Adds "/" when the edit reaches index 2: typing "5" into an empty field gives "05/", and
        // typing "1" after "0" gives "01/".
        if (dstart - dLen <= 2 && dstart + endOverride - dLen >= 2) {

            val sPos = 2 - dstart

            if (sPos == endOverride || sPos >= 0 && endOverride > sPos && spannableSource[sPos] != '/') {

                spannableSource.insert(sPos, "/")
                endOverride++

            }

        }

        val resultText = SpannableStringBuilder(dest).apply {
            replace(dstart, dend, spannableSource, start, endOverride)
        }.toString()

        /** To check CardExpiry month portion valid contain only 1-12 **/
        if (resultText.isNotEmpty()) {

            if (!(resultText[0] in '0'..'1'))
                return ""

        }

        if (resultText.length >= 2) {

            // A month starting with 1 may not go past 12, and "00" is refused.
            if (resultText[0] != '0' && resultText[1] > '2')
                return ""
            else if (resultText[0] == '0' && resultText[1] == '0')
                return ""

        }

        if (resultText.length > 5)
            return ""

        return spannableSource

    }

    /**
     * Month 3 of 2027 prints as "03/27"; before any parse it prints "00/00".
     */
    override fun getTextValue() = "%02d/%02d".format(month, year % 100)

    override fun hasFullLengthText(): Boolean {
        return fullLength
    }

    override fun isTextValid(): Boolean {

        val dateChecker = Date()

        return if (month !in 1..12) false
        else year <= dateChecker.year + 1900 + 15 && !(year < dateChecker.year + 1900 || year == dateChecker.year + 1900 && month < dateChecker.month + 1)
    }

    override fun isValid(): Boolean {
        return hasFullLengthText() && isTextValid()
    }
}
