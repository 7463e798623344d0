package co.tallato.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * An indeterminate circular progress indicator on a round background, for loading states.
 */
class ProgressViewLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context).apply { isIndeterminate = true }
    private val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        background = circle
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The spinning arc takes progressColor, the circle behind it backgroundColor. */
    fun setProgressColor(progressColor: Int, backgroundColor: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressColor)
        circle.setColor(backgroundColor)
    }
}
