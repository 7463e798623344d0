/*
 * Each test wires a validator to an EditText twice, as a text watcher and as one of its input
 * filters, then types characters one by one so both run on every key as they would on a keyboard.
 * Assertions then read back the field's shown text, the validator's own text value and its isValid
 * answer.
 */
package co.tallato.add_payment_card.validators

import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The card-entry rules, wired to a field as AddPaymentCardFragment wires them, typed key by key. */
@RunWith(RobolectricTestRunner::class)
class CardEntryValidatorsTest {

    /**
     * Assigning filters replaces the field's list, so only the filters given here run, in the
     * given order.
     */
    private fun field(validator: TextValidator, vararg filters: InputFilter) =
            EditText(RuntimeEnvironment.getApplication()).apply {
                addTextChangedListener(validator)
                this.filters = arrayOf(*filters)
            }

    /**
     * Appends one character at a time; appending the whole string at once would give the filters a
     * single multi-character edit instead.
     */
    private fun EditText.type(keys: String) = keys.forEach { append(it.toString()) }

    @Test
    fun cardNumberIsGroupedCappedAndLuhnChecked() {
        val validator = CardNumberValidator()
        val card = field(validator, DigitsKeyListener(), validator)
        // Seventeen digits are typed; the number field keeps sixteen, shown in groups of four,
        // while getTextValue answers the digits without spaces.
        card.type("41111111111111119")
        assertEquals("4111 1111 1111 1111", card.text.toString())
        assertEquals("4111111111111111", validator.getTextValue())
        assertTrue(validator.isValid())

        val wrong = CardNumberValidator()
        // Sixteen digits that fail the check: full length alone does not make the number valid.
        field(wrong, DigitsKeyListener(), wrong).type("4111111111111112")
        assertTrue(wrong.hasFullLengthText())
        assertFalse(wrong.isValid())
    }

    @Test
    fun expirationIsFormattedAndMustBeAComingMonth() {
        val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) % 100
        val validator = CardExpirationValidator()
        val expiry = field(validator, validator)
        // Typing "5" and a two-digit year yields a zero-padded month and a slash, as the next
        // assertion shows.
        expiry.type("5%02d".format(nextYear))
        assertEquals("05/%02d".format(nextYear), expiry.text.toString())
        assertTrue(validator.isValid())

        val month13 = CardExpirationValidator()
        val month13Field = field(month13, month13)
        // The "3" is refused, since no month 13 exists, so only "1" remains.
        month13Field.type("13")
        assertEquals("1", month13Field.text.toString())

        val past = CardExpirationValidator()
        val pastField = field(past, past)
        // January of year 20 is formatted and full length, yet expected to be invalid because that
        // month has passed.
        pastField.type("0120")
        assertEquals("01/20", pastField.text.toString())
        assertTrue(past.hasFullLengthText())
        assertFalse(past.isValid())
    }

    @Test
    fun cvvNeedsExactlyItsLength() {
        val validator = CardCvvValidator(3)
        val cvv = field(validator, DigitsKeyListener(), validator)
        cvv.type("12")
        assertFalse(validator.isValid())
        // Only the "3" fits the required length of 3; the "4" is refused.
        cvv.type("34")
        assertEquals("123", cvv.text.toString())
        assertTrue(validator.isValid())
        // Raising the required length makes the same three digits invalid without any new typing.
        validator.setRequiredLength(4)
        assertFalse(validator.isValid())
    }

    @Test
    fun aClearedCardNumberIsNoLongerValid() {
        val validator = CardNumberValidator()
        val card = field(validator, DigitsKeyListener(), validator)
        card.type("4111111111111111")
        card.setText("")
        assertEquals("", validator.getTextValue())
        assertFalse(validator.isValid())
    }

    @Test
    fun aCvvDigitTypedOverASelectedOneReplacesIt() {
        val validator = CardCvvValidator(3)
        val cvv = field(validator, DigitsKeyListener(), validator)
        cvv.type("123")
        // Replacing the last digit keeps the length at three, so the text stays valid.
        cvv.text.replace(2, 3, "4")
        assertEquals("124", cvv.text.toString())
        assertTrue(validator.isValid())
    }

    @Test
    fun zipAndEmptyFieldsRefuseSymbolsAndBlankText() {
        val zip = ZipCodeValidator(10, 3)
        val zipField = field(zip, zip, InputFilter.LengthFilter(10))
        // The "!" is refused, leaving "1", which does not yet pass.
        zipField.type("1!")
        assertFalse(zip.isValid())
        zipField.type("2-AB")
        // Digits, a hyphen and letters are all accepted for a zip code.
        assertEquals("12-AB", zipField.text.toString())
        assertTrue(zip.isValid())

        val name = EmptyValidator()
        val nameField = field(name, name)
        nameField.type("   ")
        // Spaces alone do not count as text.
        assertFalse(name.isValid())
        // The appended escaped character is filtered out, as the next assertion shows.
        nameField.append("\uD83D\uDE00")
        assertEquals("   ", nameField.text.toString())
        nameField.type("Ann")
        assertTrue(name.isValid())
        // The field holds "   Ann", but the validator's value is trimmed to "Ann".
        assertEquals("Ann", name.getTextValue())
    }
}
