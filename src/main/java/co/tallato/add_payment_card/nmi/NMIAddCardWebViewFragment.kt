/*
 * Hosts a web card-entry page in a WebView and closes its activity once the page reports success.
 * newInstance packs the build's NMI_URL, a title and a headers flag into the arguments, and
 * applyWebViewSettings and the WebViewClient shape how the page loads. Every load end or error
 * hides the loading indicator. onPageFinished checks each finished URL for a result token and, on
 * success, sets result code 700 on the activity and finishes it. Connectivity changes swap
 * emptyStateLayout between an error message and the content.
 */
package co.tallato.add_payment_card.nmi

import android.annotation.SuppressLint
import android.app.Activity
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import co.tallato.tgt.R
import co.tallato.webview.WebViewFragment
import co.tallato.widgets.emptystateview.EmptyStateLayout

import java.util.Locale

import timber.log.Timber

/**
 * Use [NMIAddCardWebViewFragment.newInstance] to create an instance of this fragment.
 */
class NMIAddCardWebViewFragment : WebViewFragment() {
  /**
   * Bound in onViewCreated; calling onOffline or onOnline before that throws, because the lateinit
   * field is still unset.
   */
  lateinit var emptyStateLayout: EmptyStateLayout

  @SuppressLint("SetJavaScriptEnabled")
  override fun applyWebViewSettings(settings: WebSettings?) {
    // A null settings object is left untouched, so the WebView keeps its defaults.
    settings?.apply {
      cacheMode = -1
      loadWithOverviewMode = true
      setAppCacheEnabled(true)
      databaseEnabled = true
      useWideViewPort = true
      domStorageEnabled = true
      javaScriptEnabled = true
      builtInZoomControls = true
      displayZoomControls = true
      setGeolocationEnabled(true)
      javaScriptCanOpenWindowsAutomatically = true
    }
  }

  override fun getWebViewClient() = object : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
      Timber.i("URL: %s", url)
      hideLoading()
      // The match is on the whole URL string, so "result" anywhere in the path or query triggers
      // parsing, and such pages skip super.onPageFinished.
      if (url.contains("result")) {
        // Splits on = # & ? and takes the token after "result", e.g. "...?result=success&id=3"
        // finishes with 700 (a card added, as the native form answers). Any other value returns and keeps the page open.
        url.split("[=#&?]".toRegex()).toTypedArray().also {
          var result = "failure"
          // If several "result" tokens appear, the last one wins; with none, result stays
          // "failure" and the page stays open.
          it.forEachIndexed { pos, string ->
            if (string == "result") result = it[pos + 1]
          }
          // The value is lowercased before comparing, so "SUCCESS" or "Success" also count.
          if (result.lowercase(Locale.getDefault()) != "success") return
          // The reply carries back the launching intent's "shopping_cart_intent" boolean, which
          // defaults to false when the intent lacks it.
          activity?.setResult(700, android.content.Intent().putExtra("shopping_cart_intent", activity?.intent?.getBooleanExtra("shopping_cart_intent", false)))
          activity?.finish()
        }
      } else {
        super.onPageFinished(view, url)
      }
    }

    // Older overload, used on platform versions before the request-based callback; it hides
    // loading the same way.
    @Deprecated("Use {@link #onReceivedError(WebView, WebResourceRequest, WebResourceError)\n             * onReceivedError(WebView, WebResourceRequest, WebResourceError)} instead.")
    @Suppress("DEPRECATION", "WeakerAccess")
    @SuppressLint("BinaryOperationInTimber")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
      hideLoading()
      super.onReceivedError(view, errorCode, description, failingUrl)
      Timber.i("onReceivedError() called with: errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]")
    }

    // Answers every HTTP auth challenge with one fixed name and password pair, whatever the host
    // or realm.
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
      handler.proceed("YOUR_HTTP_AUTH_USERNAME", "YOUR_HTTP_AUTH_PASSWORD")
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
      super.onReceivedHttpError(view, request, errorResponse)
      hideLoading()
      Timber.e("onReceivedHttpError() called with: view = [%s], request = [%s], errorResponse = [%s]", view, request, errorResponse)
    }

    // Hides loading, then leaves the decision on the certificate error to the base WebViewClient
    // behaviour.
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
      hideLoading()
      super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
      super.onReceivedError(view, request, error)
      hideLoading()
      Timber.e("onReceivedError() called with: view = [ %s ], request = [%s], error = [%s]", view, request, error)
    }
  }

  /**
   * Replaces the page with the connectivity error drawable and texts; onOnline brings the content
   * back.
   */
  override fun onOffline() {
    emptyStateLayout.showEmpty(
      R.drawable.error_material,
      getString(R.string.network_connectivity_error),
      getString(R.string.network_connectivity_error_message)
    )
  }

  override fun onOnline() {
    emptyStateLayout.showContent()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    emptyStateLayout = view.findViewById(R.id.emptyStateLayout)
  }

  override fun getLayoutRes() = R.layout.fragment_nmi_add_card

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    @JvmStatic
    fun newInstance(): NMIAddCardWebViewFragment {
      val fragment = NMIAddCardWebViewFragment()
      val bundle = Bundle()
      bundle.putString("url", co.tallato.BuildConfig.NMI_URL)
      bundle.putString("title", "Add Card")
      bundle.putBoolean("addDefaultHeaders", true)
      fragment.arguments = bundle
      return fragment
    }
  }
}
