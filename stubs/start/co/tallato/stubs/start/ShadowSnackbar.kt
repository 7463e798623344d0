/*
 * Part of the start command (StartCommand.kt): the device's side of a snackbar. A phone shows it for a
 * second or three; the device runs the app's delayed work ahead before it prints the screen, so the
 * snackbar is gone by then. Its text is noted when the app shows it and printed with the next screen,
 * as a toast's is. The real code runs.
 */
package co.tallato.stubs.start

import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(Snackbar::class)
class ShadowSnackbar {
    companion object {
        /** The texts of the snackbars shown since the screen was last printed. */
        val shown = ArrayList<CharSequence>()

        @Resetter
        @JvmStatic
        fun reset() = shown.clear()
    }

    @RealObject
    private lateinit var real: Snackbar

    @Implementation
    fun show() {
        shown += ((real.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text
        reflector(Platform::class.java, real).show()
    }

    @ForType(Snackbar::class)
    interface Platform {
        @Direct
        fun show()
    }
}
