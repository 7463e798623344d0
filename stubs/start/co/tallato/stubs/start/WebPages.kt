/*
 * Part of the start command (StartCommand.kt): the device's web pages. Robolectric's WebView draws
 * and fetches nothing; here the device fetches what a WebView loads over HTTP (from this machine
 * only: the backend stand-in), keeps the page's form for the person to fill and submit, hands each
 * redirect to the app's own WebViewClient as a page load would, keeps the cookies sites set (the
 * platform's CookieManager) and tells the client when a page has started and finished loading.
 */
package co.tallato.stubs.start

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.Shadows.shadowOf
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.WeakHashMap

class WebPages(private val out: PrintStream) {

    /** A page a WebView shows: its address, its text and its (first) form. */
    private class Page(val url: String, html: String) {
        val text = html.replace(Regex("(?is)<(script|style)\\b.*?</\\1>"), " ").replace(Regex("<[^>]*>"), " ")
            .replace("&quot;", "\"").replace("&amp;", "&").replace(Regex("\\s+"), " ").trim()
        private val form = Regex("(?is)<form\\b([^>]*)>(.*?)</form>").find(html)
        val method = attribute(form?.groupValues?.get(1), "method")?.uppercase() ?: "GET"
        val action = URL(URL(url), attribute(form?.groupValues?.get(1), "action") ?: url).toString()
        val hasForm = form != null
        val fields = LinkedHashMap<String, String>()
        val hidden = HashSet<String>()

        init {
            for (input in Regex("(?is)<(input|textarea|select)\\b([^>]*)>").findAll(form?.groupValues?.get(2) ?: "")) {
                val name = attribute(input.groupValues[2], "name") ?: continue
                fields[name] = attribute(input.groupValues[2], "value") ?: ""
                if (attribute(input.groupValues[2], "type").equals("hidden", ignoreCase = true)) hidden += name
            }
        }

        private fun attribute(tag: String?, name: String): String? =
            tag?.let { Regex("(?is)\\b$name\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").find(it) }
                ?.let { m -> (2..4).map { m.groupValues[it] }.firstOrNull { it.isNotEmpty() } ?: "" }
                ?.replace("&quot;", "\"")?.replace("&amp;", "&")
    }

    private val pages = WeakHashMap<WebView, Page>()
    /** The address each WebView was last told to load, as handled. */
    private val handled = WeakHashMap<WebView, String>()

    /** Loads what the app told its WebViews to load since; true if any. */
    fun follow(root: View): Boolean {
        var loaded = false
        for (view in webViews(root)) {
            val url = shadowOf(view).lastLoadedUrl ?: continue
            if (handled[view] == url) continue
            handled[view] = url
            load(view, url, "GET", null, false, shadowOf(view).lastAdditionalHttpHeaders.orEmpty())
            loaded = true
        }
        return loaded
    }

    /** The lines the screen shows for a WebView: its address, its text and its form's fields. */
    fun describe(view: WebView): List<String> {
        val page = pages[view]?.takeIf { it.url == handled[view] } ?: return listOfNotNull(view.url?.let { "web \"$it\"" })
        val fields = page.fields.filterKeys { it !in page.hidden }.map { (name, value) -> "$name=\"$value\"" }
        return listOf("web \"${page.url}\"", "  page \"${page.text}\"") +
            (if (!page.hasForm) emptyList() else if (fields.isEmpty()) listOf("  form (submit)")
            else listOf("  form ${fields.joinToString(" ")} (web FIELD VALUE, submit)"))
    }

    /** The person types into the named field of the page. */
    fun fill(root: View, field: String, value: String): Boolean {
        val page = webViews(root).mapNotNull { pages[it] }.firstOrNull { field in it.fields } ?: return false
        page.fields[field] = value
        return true
    }

    /** The person submits the page's form. */
    fun submit(root: View): Boolean {
        val view = webViews(root).firstOrNull { pages[it]?.hasForm == true } ?: return false
        val page = pages[view]!!
        val query = page.fields.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
        if (page.method == "POST") load(view, page.action, "POST", query, true)
        else load(view, page.action.substringBefore('?') + "?" + query, "GET", null, true)
        return true
    }

    private fun webViews(root: View): List<WebView> = when (root) {
        is WebView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** A page load as the WebView does it: each redirect (and a navigation the page starts) goes to the app's client first. */
    private fun load(view: WebView, url: String, method: String, body: String?, fromPage: Boolean, headers: Map<String, String> = emptyMap()) {
        val client = shadowOf(view).webViewClient ?: WebViewClient()
        var address = url
        var verb = method
        var form = body
        var ask = fromPage && method == "GET"
        for (hop in 0 until 10) {
            if (ask && client.shouldOverrideUrlLoading(view, Request(address, verb, hop > 0))) {
                out.println("(the app takes the web address $address)")
                return
            }
            ask = true
            val host = Uri.parse(address).host
            if (!address.startsWith("http")) {
                // the app's own content (about:, file:, data:); a script runs nothing here
                if (!address.startsWith("javascript:")) client.onPageStarted(view, address, null).also { client.onPageFinished(view, address) }
                return
            }
            if (host != "127.0.0.1" && host != "localhost") {
                // the device reaches this machine only
                out.println("(web: $address cannot be reached)")
                client.onPageStarted(view, address, null)
                @Suppress("DEPRECATION")
                client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", address)
                client.onPageFinished(view, address)
                return
            }
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.requestMethod = verb
            // the app's own headers go with the address it loads, not with the redirects
            if (hop == 0) headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // the cookies a site set go back to it with each load (one store for all the app's WebViews, as on a device)
            CookieManager.getInstance().getCookie(address)?.let { connection.setRequestProperty("Cookie", it) }
            form?.let {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { s -> s.write(it.toByteArray()) }
            }
            val location = connection.getHeaderField("Location")
            connection.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten()
                .forEach { CookieManager.getInstance().setCookie(address, it) }
            if (connection.responseCode in 300..399 && location != null) {
                connection.disconnect()
                address = URL(URL(address), location).toString()
                verb = "GET"
                form = null
                continue
            }
            val html = (if (connection.responseCode >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            pages[view] = Page(address, html)
            handled[view] = address
            if (view.url != address) view.loadUrl(address)
            client.onPageStarted(view, address, null)
            client.onPageFinished(view, address)
            return
        }
    }

    private class Request(private val address: String, private val verb: String, private val redirect: Boolean) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(address)
        override fun isForMainFrame() = true
        override fun isRedirect() = redirect
        override fun hasGesture() = !redirect
        override fun getMethod() = verb
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
