package co.tallato.formly.validation

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1

/**
 * Keeps the field equal to maskBuffer. Mask chars 9, A and * are editable slots shown as '-', and
 * every other mask char stays fixed. Mask "(999) 999" gives buffer "(---) ---" and editable
 * positions 1,2,3,6,7,8.
 */
class MaskInputFormatter(private val editText: EditText, private val maskFormat: String) : TextWatcher {
    private val placeholderChar: Char = '-'
    private var maskBuffer = StringBuilder("")
    private val placeholderPatterns = mutableMapOf<Char, String>()
    private val editablePositions = ArrayList<Int>()
    private var filledCount = 0
    private var skipTextChange = false //activate when changing text manually
    private var cursorPosition: Int = 0
    private var lastLength: Int = -1

    init {
        placeholderPatterns['9'] = "\\d" //digit
        placeholderPatterns['A'] = "[a-zA-Z]" //letter
        placeholderPatterns['*'] = "[a-zA-Z0-9]" //alphanumeric
        extractEditablePositionFromFormat(maskFormat)  //identify editable position by pattern
        maskBuffer.append(maskFormat.replace("[9A*]".toRegex(), placeholderChar.toString())) //caching a masked char format

        cursorPosition = getNextEditablePositionFrom(0)
        setUpFocusListener()  //when edit text changed its focus, the text of edit text must be update
    }

    private fun delete(pos: Int) {
        // clear the nearest filled editable position at or before pos
        val prevMaskCharPos = getPreviousEditablePositionFrom(pos)
        if (prevMaskCharPos < 0) { //out of bound
            cursorPosition = pos + 1
            return
        }
        val maskChar = maskBuffer[prevMaskCharPos] //try to remove mask char
        // A slot already showing '-' is left alone, so filledCount only counts real entries; the
        // cursor still moves back to that slot.
        if (maskChar != placeholderChar) {
            maskBuffer.setCharAt(prevMaskCharPos, placeholderChar) //filled mask char with placeholder
            filledCount --
        }
        cursorPosition = prevMaskCharPos
    }

    private fun extractEditablePositionFromFormat(format: String) {
        for ((i, c) in format.withIndex()) {
            if (c.toString().matches("[9A*]".toRegex())) { //capture mask char
                editablePositions.add(i)
            }
        }
    }

    /**
     * Relies on editablePositions being ascending, as the forward scan builds it.
     */
    private fun getNextEditablePositionFrom(position: Int): Int {
        for (pos in editablePositions) {
            if (pos >= position) return pos
        }
        return -1 // out of bound
    }

    private fun getPreviousEditablePositionFrom(position: Int): Int {
        for (i in editablePositions.asReversed()) {
            if (i <= position) return i
        }
        return -1 // out if bound
    }

    private fun insert(c: Char, pos: Int) {
        var pos = pos
        val maskCharPos = getNextEditablePositionFrom(pos)
        if (maskCharPos < 0) { //out of bound,stop cursor
            cursorPosition = pos
            return
        }
        val patternValid = placeholderPatterns.get(maskFormat.get(maskCharPos))
        // A character that fails the slot's pattern is dropped: the buffer is unchanged and
        // afterTextChanged rewrites the field without it.
        if (patternValid != null) if (c.toString().matches(patternValid.toRegex())) {
            if (maskBuffer[maskCharPos] == placeholderChar) filledCount ++
            maskBuffer.setCharAt(maskCharPos, c)
            if (pos < maskCharPos) pos = maskCharPos
            pos++
            cursorPosition = if (pos >= maskFormat.length) maskFormat.length else pos //handle cursor positions
        }
    }

    private fun setUpFocusListener() {
        // Only the first focus gain of the root view triggers one deferred redraw of the mask.
        RxView.focusChanges(editText.rootView).filter { hasFocus -> hasFocus }.take(1)
            .subscribe(Action1<Boolean> { _ -> editText.post { updateEditText() } })
    }

    private fun updateEditText() {
        // Set before writing so the watcher callbacks fired by setText or clear are ignored;
        // afterTextChanged resets it.
        skipTextChange = true
        if (filledCount == 0) {  //when  empty, cleaning out the old text of editText and setSelection at the first position
            editText.text.clear()
            editText.setSelection(0)
        } else {  //Update the buffer to the edit text and set the cursor to the new position.
            editText.setText(maskBuffer)
            editText.setSelection(cursorPosition)
        }
    }

    // common text watcher methods and handling
    override fun afterTextChanged(editable: Editable?) {
        if (skipTextChange) {
            skipTextChange = false
            return
        }
        // Every user edit is replaced by the buffer, so the field only ever shows maskBuffer.
        updateEditText()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        if (charSequence != null) {
            lastLength = charSequence.length
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, pos: Int, lengthBefore: Int, lengthAfter: Int) {
        if (skipTextChange || charSequence == null) {
            return
        }
        val currentLength = charSequence.length
        if (currentLength > lastLength) { //text was inserted
            // Only the first inserted character is taken, so a multi-character paste adds at most
            // one.
            insert(charSequence[pos + lengthBefore], pos + lengthBefore)
        } else {  //text was deleted
            // For a one-character backspace at p this is delete(p).
            delete(pos + lengthBefore - 1)
        }
    }

    // apply mask input formatter on already filled edit text
    fun setExternalValue(value: String?) {
        if (value != null) {
            maskBuffer.clear()
            maskBuffer.append(value)
            // Every letter or digit in value counts as filled, fixed ones included.
            filledCount =  value.replace("[^A-Za-z0-9]".toRegex(), "").length //determine number of filled characters
            updateEditText()
        }
    }
}
