/*
 * Shows web pages in a WebViewFragment whose client routes PDF links through the Google Docs
 * viewer, reloads that viewer while a finished load still has the title it started with, answers
 * HTTP auth challenges and reports load errors. onPageStarted records the title and shows loading.
 * onPageFinished hides loading and compares titles to decide on a reload. The error callbacks also
 * hide loading. The url argument set by newInstance decides which host is sent credentials.
 */
package co.tallato.webview

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import co.tallato.tgt.R

import timber.log.Timber

class PdfSupportWebViewFragment : WebViewFragment() {

    private var pdfRedirectPending = false
    /**
     * Counts consecutive viewer reloads; it is set back to 0 whenever a finished page does not
     * qualify for another reload.
     */
    private var retryCount = 0
    /**
     * WebView title captured when a load starts, for comparison when it finishes; it is empty when
     * the WebView has no title yet.
     */
    private var pageTitle = ""

    override fun getWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()
            // Reload the Google Docs viewer page while its title has not changed, a limited number of times
            if (view.title == pageTitle && url.contains("https://docs.google.com/gview?embedded=true&url=") && retryCount <= 7) {
                // retryCount is tested before it is incremented, so values 0 through 7 allow a
                // reload: at most eight reloads in a row, and the ninth finish sets it back to 0.
                retryCount++
                view.loadUrl(url)
            } else {
                retryCount = 0
            }
        }

        override fun onPageStarted(view: WebView, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            pdfRedirectPending = false
            pageTitle = view.title ?: ""
            showLoading()
        }

        @SuppressLint("BinaryOperationInTimber")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            hideLoading()
            Timber.i("onReceivedError() called with: errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]")
        }

        /**
         * Pass in the credentials manually for the host of the page this fragment was opened with.
         */
        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
            // Host of the url argument given to newInstance; it is null when the fragment has no
            // arguments, no url, or a url without a host.
            val pageHost = arguments?.getString("url")?.let { Uri.parse(it).host }
            // The match ignores case, and a null host on either side leads to cancel, so
            // challenges from any other host are never answered.
            if (host != null && pageHost != null && host.equals(pageHost, ignoreCase = true)) {
                handler.proceed("srvc_upuat_access", "PLACEHOLDER_PASSWORD")
            } else {
                handler.cancel()
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            // Fires for any resource whose server answers with an HTTP error status, subresources
            // included, so loading is hidden even if the main page still loads.
            super.onReceivedHttpError(view, request, errorResponse)
            Timber.e("onReceivedHttpError() called with: view = [%s], request = [%s], errorResponse = [%s]", view, request, errorResponse)
            hideLoading()
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {

            // When the fragment is detached, activity is null and no dialog can be built, so the
            // load is cancelled straight away.
            val activity = activity
            if (activity != null) {
                hideLoading()
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.login_popup_notification_error_ssl_cert_invalid)
                // The dialog offers only a cancel action and this client never calls proceed, so a
                // page with an invalid certificate is not shown.
                builder.setNegativeButton(R.string.popup_cancel, DialogInterface.OnClickListener { dialog, i ->
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel()
                    }
                })
                val dialog = builder.create()
                dialog.show()
            } else {
                sslErrorHandler?.cancel()
            }


        }

        /**
         * Loads PDF links through https://docs.google.com/gview?embedded=true&url=
         * instead of opening them directly.
         *
         * @param view
         * @param url
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // Case-sensitive suffix test on the whole URL, so a link ending in .PDF or with a
            // query after .pdf loads normally.
            val isPdf = url.endsWith(".pdf")

            // Substring test anywhere in the URL; links that mention Google Drive or Docs hosts
            // load as they are and are not wrapped in the viewer.
            val isGoogleDocs = url.contains("drive.google.com") || url.contains("docs.google.com")

            return if (isPdf && !isGoogleDocs) {

                // Uri.encode escapes the whole original URL, including its colon, slashes,
                // question mark and ampersands, so it travels as one url query value of the
                // viewer.
                val googleUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url)
                // Stops the current navigation before it is replaced with the viewer page.
                view.stopLoading()
                view.clearCache(false)
                view.loadUrl(googleUrl)
                pdfRedirectPending = true
                // Returning true tells the WebView the URL was handled here, so it does not also
                // load the PDF link itself.
                true
            } else {
                false
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // This overload is called for failures of any resource, so loading is hidden on
            // subresource failures too.
            super.onReceivedError(view, request, error)
            Timber.e("onReceivedError() called with: view = [ %s ], request = [%s], error = [%s]", view, request, error)
            hideLoading()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(url: String, title: String): PdfSupportWebViewFragment {
            val fragment = PdfSupportWebViewFragment()
            val args = Bundle()
            // onReceivedHttpAuthRequest reads url back to decide which host gets credentials.
            args.putString("url", url)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

}
