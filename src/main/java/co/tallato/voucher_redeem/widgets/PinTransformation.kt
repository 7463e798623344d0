/*
 * Shows text in a view as bullets without changing the stored text: getTransformation wraps the
 * real text in a PasswordSequence, which returns a bullet for every index but keeps the source's
 * length.
 */
package co.tallato.voucher_redeem.widgets

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

class PinTransformation : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View?): CharSequence =
        PasswordSequence(source)

    class PasswordSequence(private val source: CharSequence) : CharSequence {
        private val maskChar = '•'
        override fun get(index: Int): Char = maskChar
        override val length: Int get() = source.length
        // Sub-ranges stay masked and keep their lengths, so cursor and selection offsets still
        // line up with the real text.
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            PasswordSequence(source.subSequence(startIndex, endIndex))
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) = Unit
}
