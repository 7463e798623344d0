/*
 * Drives MaskInputFormatter the way a keyboard would: one character at a time is inserted at the
 * cursor, and characters are deleted just before it. The mask "(999) 999" has six digit slots
 * among fixed characters, and each unfilled slot shows as '-'. The first test fills slots, skips a
 * letter and blanks one slot. The second overwrites a slot by moving the cursor, then erases both
 * digits.
 */
package co.tallato.formly.validation

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A masked form field, typed and erased key by key at the cursor as a keyboard does. */
@RunWith(RobolectricTestRunner::class)
class MaskInputFormatterTest {

    @Test
    fun digitsFillTheSlotsPastFixedCharactersOthersAreRefusedAndBackspaceEmptiesASlot() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(MaskInputFormatter(field, "(999) 999"))
        // Inserts each key separately at the current cursor, so the formatter's listener runs
        // after every key and may move the cursor before the next one.
        fun type(keys: String) = keys.forEach { field.text.insert(field.selectionStart, it.toString()) }

        type("12a3")
        // The letter 'a' is refused and leaves no trace, and the three digits fill the first three
        // slots past the opening parenthesis.
        assertEquals("(123) ---", field.text.toString())
        type("456")
        assertEquals("(123) 456", field.text.toString())

        val cursor = field.selectionStart
        // Deletes the character before the cursor, as a backspace would. The last digit's slot
        // becomes '-' again while the mask itself stays whole.
        field.text.delete(cursor - 1, cursor)
        assertEquals("(123) 45-", field.text.toString())
    }

    @Test
    fun aDigitTypedOverAnotherThenErasedLeavesTheFieldEmpty() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(MaskInputFormatter(field, "(999) 999"))
        fun type(keys: String) = keys.forEach { field.text.insert(field.selectionStart, it.toString()) }
        fun backspace() = field.selectionStart.let { field.text.delete(it - 1, it) }

        type("12")
        // Index 1 is just after '(', so the next key lands on the slot holding 1.
        field.setSelection(1)
        type("3")
        // Typing over a filled slot replaces its digit rather than shifting the others: "12"
        // becomes "32".
        assertEquals("(32-) ---", field.text.toString())

        backspace()
        // Index 3 is just past the slot that still holds 2, so the second backspace erases the
        // last remaining digit.
        field.setSelection(3)
        backspace()
        // With every slot blank, the expected text is the empty string, not the bare mask.
        assertEquals("", field.text.toString())
    }
}
