/*
 * Renders HTML into a TextView so that every link, whether written in the HTML or found in plain
 * text, opens in a themed Custom Tab instead of going through the default URLSpan handling.
 * setTextViewHTML parses the HTML, swaps its URLSpans for ClickToWebViewRedirectSpan through
 * makeLinkClickable, then runs Linkify and swaps or drops the spans Linkify added.
 * themeButtonBackground is a separate helper that tints a layered button background.
 */
package co.tallato.formly

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import co.tallato.customtabs.CustomTabsActivityHelper
import co.tallato.customtabs.CustomTabsHelper
import co.tallato.customtabs.WebViewFallback
import co.tallato.tgt.R
import co.tallato.widgets.util.Util
import kotlin.jvm.JvmStatic

object FormlyUtil {

    /**
     * Transforms links into clickable links. Replaces the URLSpan
     * with a ClickToWebViewRedirectSpan in the SpannableStringBuilder.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // Range and flags are read before the URLSpan is removed, so the new span covers exactly
        // the same text with the same span behaviour.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val url = span.url
        val title = strBuilder.subSequence(start, end).toString()


        val clickToWebViewRedirectSpan = ClickToWebViewRedirectSpan(url, title)
        strBuilder.setSpan(
            clickToWebViewRedirectSpan, start, end,
            flags
        )

        strBuilder.removeSpan(span)
    }

    /**
     * Opens its url in a Custom Tab whose toolbar uses colorPrimary and shows the page title; the
     * url is parsed with Uri.parse at click time.
     */
    private class ClickToWebViewRedirectSpan(
        private val url : String,
        private val title : String
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Clicks from a view whose context is not an Activity do nothing.
            if (widget.context is Activity) {

                val urlBuilder = CustomTabsIntent.Builder()

                val color = ContextCompat.getColor(widget.context, R.color.colorPrimary)
                urlBuilder.setToolbarColor(color)
                urlBuilder.enableUrlBarHiding()
                urlBuilder.setShowTitle(true)

                val builtUrl = urlBuilder.build()

                // The keep-alive extra is added to the built intent before it is handed to
                // openCustomTab, with a WebViewFallback instance passed along.
                CustomTabsHelper.addKeepAliveExtra(widget.context, builtUrl.intent)
                CustomTabsActivityHelper.openCustomTab(
                    widget.context, builtUrl, Uri.parse(url), WebViewFallback()
                )
            }
        }
    }

    @JvmStatic
    fun themeButtonBackground(drawableToTheme : Drawable, color : Int){
        // Only layer 0 of a LayerDrawable is tinted; any other drawable is left unchanged.
        // SRC_ATOP keeps that layer's transparent areas transparent.
        if(drawableToTheme is LayerDrawable) {
            drawableToTheme.getDrawable(0)
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }


    fun setTextViewHTML(textView: TextView, text: String) {
        // Linkify with this mask turns plain web addresses, emails and phone numbers into
        // URLSpans.
        val mask = Linkify.ALL

        // TextView auto-linking is switched off so that setting the text adds no plain URLSpans of
        // its own; linking is done on the builder below instead.
        textView.autoLinkMask = 0
        textView.setLinksClickable(true)
        textView.text = Util.fromHtml(text)

        // Replace every URLSpan so links open in a custom tab
        val currentText = textView.text
        val strBuilder = SpannableStringBuilder(currentText)
        // Links from the HTML are replaced first, because Linkify removes existing URLSpans.
        for (htmlSpan in strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)) {
            makeLinkClickable(strBuilder, htmlSpan)
        }
        Linkify.addLinks(strBuilder, mask)
        // By this point the HTML links are already ClickToWebViewRedirectSpans, so the URLSpans
        // found here are the ones Linkify just added.
        val oldSpans = strBuilder.getSpans(0, currentText.length, URLSpan::class.java)
        // Every auto-linked URLSpan is replaced, unless a link from the HTML already covers it.
        for (oldSpan in oldSpans) {
            if (strBuilder.getSpans(strBuilder.getSpanStart(oldSpan), strBuilder.getSpanEnd(oldSpan),
                    ClickToWebViewRedirectSpan::class.java).isNotEmpty()) {
                strBuilder.removeSpan(oldSpan)
            } else {
                makeLinkClickable(strBuilder, oldSpan)
            }
        }
        textView.text = strBuilder

        // LinkMovementMethod is what delivers touches to the ClickableSpans; without it the links
        // would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
