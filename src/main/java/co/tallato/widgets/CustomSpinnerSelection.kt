/*
 * Spinner that reports position 0 from getSelectedItemPosition while its own performClick runs,
 * and the real position at any other time.
 */
package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

class CustomSpinnerSelection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : AppCompatSpinner(context, attrs, defStyleRes) {
    private var selectionEnabled = true

    override fun getSelectedItemPosition(): Int {
        return if (!selectionEnabled) 0 else super.getSelectedItemPosition()

    }

    override fun performClick(): Boolean {
        // The flag is cleared only for the length of super.performClick, so code run inside that
        // call sees 0 instead of the selection.
        selectionEnabled = false
        val ret = super.performClick()
        selectionEnabled = true
        return ret
    }
}
