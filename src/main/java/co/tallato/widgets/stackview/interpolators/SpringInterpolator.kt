package co.tallato.widgets.stackview.interpolators

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp

/**
 * A spring that overshoots and settles: a cosine of the given period (as a fraction of the
 * animation) whose swing dies away at the given damping rate; it ends exactly at 1.
 */
class SpringInterpolator(private val period: Double, private val damping: Double) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        if (input >= 1f) return 1f
        return (1 - exp(-damping * input) * cos(2 * PI * input / period)).toFloat()
    }
}
