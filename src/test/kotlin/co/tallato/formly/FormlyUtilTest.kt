/*
 * Checks that FormlyUtil.setTextViewHTML renders form HTML into a TextView so that both an
 * anchor's text and a bare email address carry a ClickableSpan. The helper finds each phrase in
 * the rendered Spanned and asks for clickable spans over exactly that range.
 */
package co.tallato.formly

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A form's HTML text (a label or description): its links and plain addresses can be tapped. */
@RunWith(RobolectricTestRunner::class)
class FormlyUtilTest {

    @Test
    fun aLinkOfTheHtmlStaysTappableBesideAPlainAddress() {
        val view = TextView(RuntimeEnvironment.getApplication())
        FormlyUtil.setTextViewHTML(view, "Read the <a href=\"https://example.com/terms\">terms of use</a> or write to help@example.com")
        val text = view.text as Spanned
        // Looks up the first occurrence of the words and returns true when any ClickableSpan
        // overlaps that range. The full rendered text is passed as each assertion's message so a
        // failure shows what was produced.
        fun tappable(words: String) = text.indexOf(words).let { text.getSpans(it, it + words.length, ClickableSpan::class.java).isNotEmpty() }

        assertTrue(text.toString(), tappable("terms of use"))
        assertTrue(text.toString(), tappable("help@example.com"))
    }
}
