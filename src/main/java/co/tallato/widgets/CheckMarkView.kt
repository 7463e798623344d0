/*
 * Draws a checkmark that animates in and out as the view is selected or deselected. setSelected
 * runs a 200 ms animator that moves progress between 0 and 50 and invalidates on each frame.
 * onDraw passes progress, the color, the material width and the bounds from onSizeChanged to
 * BMWLIcons.drawCheckmarkMaterial. Color and width come from styled attributes and can be changed
 * later through the setters.
 */
package co.tallato.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import co.tallato.stylekit.BMWLIcons
import co.tallato.tgt.R

class CheckMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private var materialWidth: Float = 0.toFloat()
    private var checkMarkColor: Int = 0
    /**
     * Null until the first onSizeChanged call; after that it covers the whole view.
     */
    private var bounds: RectF? = null
    private var progress = 0F
    private var animator: ValueAnimator? = null

    init {

        // Width defaults to 0 and color to colorPrimary when the attributes are absent; the
        // TypedArray is recycled once both are read.
        var a = context.obtainStyledAttributes(attrs, co.tallato.R.styleable.CheckMarkView, defStyle, 0)

        materialWidth = a.getDimension(co.tallato.R.styleable.CheckMarkView_cvm_material_width, 0f)
        checkMarkColor = a.getColor(co.tallato.R.styleable.CheckMarkView_cvm_checkmark_color, ContextCompat.getColor(context, R.color.colorPrimary))

        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        BMWLIcons.drawCheckmarkMaterial(canvas, bounds, BMWLIcons.ResizingBehavior.AspectFit, checkMarkColor, progress, materialWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun setCheckMarkColor(checkmarkColor: Int) {
        this.checkMarkColor = checkmarkColor
        this.invalidate()
    }

    fun setMaterialWidth(materialWidth: Int) {
        // Unlike setCheckMarkColor this does not invalidate, so the new width appears on the next
        // redraw.
        this.materialWidth = materialWidth.toFloat()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Cancelling the previous animator keeps two animators from writing progress at once when
        // selection toggles quickly.
        animator?.cancel()

        if (selected) {
            animator = ValueAnimator.ofFloat(0F, 50F)
            animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    progress = animation.animatedValue as Float
                    invalidate()
                }
            })
        } else {
            // Starts from 50, not from the current progress, so deselecting mid-animation jumps to
            // the full value before running down.
            animator = ValueAnimator.ofFloat(50F, 0F)
            animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    progress = animation.animatedValue as Float
                    invalidate()
                }
            })
        }

        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.duration = 200
        animator?.start()
    }

    companion object

}
