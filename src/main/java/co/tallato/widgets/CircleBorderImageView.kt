/*
 * Draws an image with a circular stroke border centered in the view and inset so the ring fits the
 * smaller dimension. The ring uses the image tint's default color when a tint is set, and
 * strokeColor otherwise.
 */
package co.tallato.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import co.tallato.widgets.util.Util

class CircleBorderImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

    private val paint: Paint = Paint()
    var strokeColor: Int = Color.BLACK
    var strokeWidth: Int

    private val currentTintedColor: Int
        get() {
            if (imageTintList == null) {
                return strokeColor
            } else {
                // This getter has a side effect: while a tint is set, each read overwrites
                // strokeColor with the tint's default color.
                strokeColor = imageTintList?.defaultColor ?: Color.BLACK
                return strokeColor
            }
        }

    init {
        strokeWidth = Util.dpToPx(2.0)

        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = currentTintedColor

        // The stroke straddles the radius, so for a 100 by 80 view with a 6 px stroke the radius
        // is 40 - 6 = 34 and the outer edge sits at 37, 3 px inside the view.
        val radius = Math.min(width, height) / 2 - strokeWidth

        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius.toFloat(), paint)
    }

    fun setBorderStrokeWidth(sizeInPx: Int) {
        paint.strokeWidth = sizeInPx.toFloat()
        this.strokeWidth = sizeInPx

        invalidate()
    }
}
