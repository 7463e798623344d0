/*
 * Builds a radio button sized and styled in code for a RadioGroup: a fixed 48 by 36 dp size, 2 dp
 * margins, centered text, and selector resources that show the checked state.
 */
package co.tallato.widgets

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import co.tallato.tgt.R
import co.tallato.widgets.util.Util

class BmRadioButton(context: Context) : RadioButton(context) {

    init {
        val layoutParams = RadioGroup.LayoutParams(
                Util.dpToPx(48.0),
                Util.dpToPx(36.0)
        )

        layoutParams.setMargins(Util.dpToPx(2.0), Util.dpToPx(2.0), Util.dpToPx(2.0), Util.dpToPx(2.0))

        setLayoutParams(layoutParams)
        setGravity(Gravity.CENTER)
        // An empty StateListDrawable replaces the default radio circle, so only the background and
        // text color selectors show the checked state.
        setButtonDrawable(StateListDrawable())
        setBackground(ContextCompat.getDrawable(context, R.drawable.selector_background_radio_button_amount))
        setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_color_radio_button_amount))
    }

}
