/*
 * Part of the start command (StartCommand.kt): the device's spinner selection. Robolectric's own
 * shadow tells the listener of a setSelection at once, with no view; on a device the spinner lays
 * out the chosen item first and then tells the listener, with that item's view. Here the real
 * platform code runs, as on a device.
 */
package co.tallato.stubs.start

import android.widget.AbsSpinner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(AbsSpinner::class)
class ShadowSpinnerSelection : ShadowAbsSpinner() {
    @RealObject
    private lateinit var real: AbsSpinner

    @Implementation
    public override fun setSelection(position: Int) = reflector(Platform::class.java, real).setSelection(position)

    @ForType(AbsSpinner::class)
    interface Platform {
        @Direct
        fun setSelection(position: Int)
    }
}
