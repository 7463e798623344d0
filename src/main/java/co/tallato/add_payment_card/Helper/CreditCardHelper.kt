/*
 * Offers static checks for card input: parsing an expiry string into a Date and validating a card
 * number with the Luhn checksum.
 */
package co.tallato.add_payment_card.Helper

import android.annotation.SuppressLint
import co.tallato.widgets.util.getDigitsOnly
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class CreditCardHelper {
    companion object {


        /**
         * Non-digits are stripped first, so "12/25" becomes "1225", uses MMyy and parses; "13/25"
         * fails because strict parsing rejects month 13, and a length other than 4 or 6 returns
         * null.
         */
        fun getDate(dateString: String): Date? {
            val digits = dateString.getDigitsOnly()
            return getDateFormat(digits.length)?.let {
                try {
                    it.isLenient = false
                    it.parse(digits)
                } catch (ex: ParseException) {
                    null
                }
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateFormat(length: Int) = when (length) {
            4 -> SimpleDateFormat("MMyy")
            6 -> SimpleDateFormat("MMyyyy")
            else -> null
        }

        /**
         * Checks the number for conforming to the Luhn algorithm.
         */
        fun passesLuhnChecksum(number: String): Boolean {

            // Table algorithm
            val sumTable = arrayOf(intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(0, 2, 4, 6, 8, 1, 3, 5, 7, 9))

            var sum = 0
            val reversedNumber = number.reversed().toString()

            var order = 0
            val length = reversedNumber.length

            // Digits run from the rightmost; row 1 of sumTable holds each doubled digit with its
            // digits summed, as 7 becomes 14, then 5. An empty string skips the loop and passes,
            // with sum 0.
            while (order < length) {
                val digitString = reversedNumber[order]
                if (!digitString.isDigit()) {
                    return false
                }
                val digit = digitString.code - 48
                sum += sumTable[order and 0x1][digit]
                order++
            }

            return sum % 10 == 0
        }

    }

}
