/*
 * Checks under Robolectric that showError hides the added child, shows the layout's own frame with
 * the given title and content, and wires the button to the callback, and that showContent reverses
 * both visibilities.
 */
package co.tallato.widgets.emptystateview

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.tallato.tgt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The state frame that every list screen shows over its content while loading, on errors and when empty. */
@RunWith(RobolectricTestRunner::class)
class EmptyStateLayoutTest {

    @Test
    fun anErrorCoversTheContentWithItsTextsAndRetryAndShowContentBringsItBack() {
        val context = RuntimeEnvironment.getApplication()
        val layout = EmptyStateLayout(context)
        val content = TextView(context)
        layout.addView(content)
        // The frame is found although only the TextView was added, so the layout supplies it
        // itself; it stays hidden until a state call.
        val frame = layout.findViewById<View>(R.id.frame_layout_loading)
        assertEquals(View.GONE, frame.visibility)

        var retried = false
        // The callback only sets a flag, so the later click can be checked through retried.
        layout.showError(0, "No connection", "Check your connection.", "Retry") { retried = true }
        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals("No connection", layout.findViewById<TextView>(R.id.title_loading).text.toString())
        assertEquals("Check your connection.", layout.findViewById<TextView>(R.id.content_loading).text.toString())
        // performClick calls the click listener before it returns, so the flag can be asserted
        // right away.
        layout.findViewById<Button>(R.id.button_loading).performClick()
        assertTrue(retried)

        layout.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, frame.visibility)
    }
}
