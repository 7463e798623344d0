/*
 * Shows one url in a WebView with a swipe-refresh spinner as the loading indicator. onCreate reads
 * url and title from the arguments, routes bare PDF links through the Google Docs viewer and can
 * add auth and language headers; onViewCreated then colours the spinner, applies settings,
 * installs the clients and loads the page. The spinner is switched on by showLoading and off by
 * the client when a page finishes or any error arrives. Geolocation is granted only when app
 * config allows it and the request comes from the page's own host. Subclasses can replace the
 * settings, the client, url handling and the completion hook.
 */
package co.tallato.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.base.BaseMvpFragment;
import co.tallato.mvp.MvpView;
import co.tallato.sdk.TallatoSDK;
import co.tallato.tgt.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class WebViewFragment extends BaseMvpFragment<MvpView, WebViewPresenter> implements MvpView {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;

    protected String url;
    protected String title;
    /**
     * Sent with every loadUrl call made by loadPage; filled only when the "addDefaultHeaders"
     * argument is true.
     */
    protected Map<String, String> headers = new HashMap<>();

    /**
     * Kept so onPause can dismiss a dialog that is still showing.
     */
    private AlertDialog locationDialog;

    private void dialogToEnableLocation() {
        // The dialog cannot be cancelled by tapping outside; the positive button opens the system
        // location settings.
        locationDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.web_view_popup_need_location_permission)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        dialog.dismiss())
                .setPositiveButton(R.string.web_view_popup_navigate_to_settings, (dialog, which) ->
                        startSettingsScreen())
                .show();
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), co.tallato.sdk.R.color.colorAccent));
    }

    private void initializeWebView() {
        final WebSettings webSettings = webView.getSettings();
        applyWebViewSettings(webSettings);
        webView.setWebChromeClient(new WebChromeClient() {
            // Grants only when the config flag is true and the origin's host equals the loaded
            // url's host, ignoring case, so "a.org" matches "A.ORG" but any other host is refused;
            // the final false means the answer is not retained, so the page is asked again next
            // time.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Boolean locationAllowed = CustomerMobileApp.Companion.getConf().getClients().getCustomerMobile().isWebViewLocationEnabled();
                String pageHost = url != null ? Uri.parse(url).getHost() : null;
                // A null config flag counts as not allowed.
                boolean allow = locationAllowed != null && locationAllowed && pageHost != null && origin != null
                        && pageHost.equalsIgnoreCase(Uri.parse(origin).getHost());
                callback.invoke(origin, allow, false);
            }
        });
        webView.setWebViewClient(getWebViewClient());
        // The page loads only after both clients are set, so the first load's callbacks reach
        // them.
        loadPage();
    }

    /**
     * Only the GPS provider is checked; network-based location being on still returns false.
     */
    private Boolean isLocationEnabled(){
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    /**
     * The arguments set here never include "addDefaultHeaders", so fragments made this way load
     * without the extra headers.
     */
    public static WebViewFragment newInstance(final String url, final String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void startSettingsScreen(){
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // After the user returns from settings, onResume checks GPS again and shows the dialog
        // once more if it is still off.
        startActivityForResult(gpsOptionsIntent,200);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void applyWebViewSettings(WebSettings webSettings) {
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (url.contains("hafas")) {
            webSettings.setAppCacheEnabled(false);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    protected void setDataThemeColors() {}

    @Override
    protected void setAccentThemeColors() {}

    @Override
    protected void setBackgroundThemeColors() {}

    /**
     * Returns false while the view is not bound, so back presses then fall through to the
     * activity.
     */
    public boolean canGoBack() {
        if (webView != null)
            return webView.canGoBack();
        return false;
    }

    /**
     * Subclasses can supply another client, but then the spinner handling and onPageLoadCompleted
     * below only run if they do the same.
     */
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.i("Page loading competed , URL: %s", url);
                // The spinner is hidden before the completion hook runs.
                hideLoading();
                onPageLoadCompleted();
            }

            @SuppressLint("BinaryOperationInTimber")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoading();
                super.onReceivedError(view, errorCode, description, failingUrl);
                Timber.i("onReceivedError() called with: errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Every HTTP authentication challenge is answered with the same fixed credentials,
                // whatever the host or realm.
                handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hideLoading();
                Timber.e("onReceivedHttpError() called with: view = [%s], request = [%s], errorResponse = [%s]", view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideLoading();
                Timber.e("onReceivedError() called with: view = [ %s ], request = [%s], error = [%s]",view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load and only shows a message; the user is offered no
                // way to continue to the page.
                hideLoading();
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.login_popup_notification_error_ssl_cert_invalid);
                builder.setNegativeButton(R.string.popup_cancel, (dialog, which) -> dialog.dismiss());
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrlLoading(view, request);
            }
        };
    }

    /**
     * Hook for subclasses; returning true stops the WebView from loading the request.
     */
    protected boolean overrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    public void goBack() {
        webView.goBack();
    }

    protected void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh is enabled only while a load is in progress; showLoading turns it back
        // on.
        swipeRefreshLayout.setEnabled(false);
    }

    public void loadPage() {
        // Skips loading when the view is not bound yet or the url is empty.
        if (webView != null && !url.isEmpty()) {
            showLoading();
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
            if (url.endsWith(".pdf") && !(url.contains("drive.google.com") || url.contains("docs.google.com"))) {
                url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
            }
            if (getArguments().getBoolean("addDefaultHeaders",false)) {
                // The token and language are read once, when the fragment is created, and reused
                // for every later load.
                headers.put("Authorization", "Bearer " + TallatoSDK.SDKUtility.getAuthToken());
                headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down the fragment.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause and clearing the field lets onResume create a new dialog if location
        // is still needed.
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        locationDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For "hafas" pages with the config flag on and GPS off, the dialog is shown on every
        // resume.
        if(CustomerMobileApp.Companion.getConf().getClients().getCustomerMobile().isWebViewLocationEnabled() != null &&
                CustomerMobileApp.Companion.getConf().getClients().getCustomerMobile().isWebViewLocationEnabled() &&  url.contains("hafas") && !isLocationEnabled()){
            dialogToEnableLocation();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner colours are set before the WebView starts loading, because loading shows the
        // spinner.
        initSwipeRefresh();
        initializeWebView();
    }


    /**
     * Empty hook for subclasses; this class never calls it.
     */
    protected void onOnline() {

    }

    /**
     * Empty hook for subclasses; this class never calls it.
     */
    protected void onOffline() {

    }

    @Override
    public WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    protected void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Replaces the url and loads it with the same headers; settings and the url rewriting from
     * onCreate are not applied again.
     */
    public void loadPage(@NonNull String url) {
        this.url = url;
        this.loadPage();
    }

    /**
     * Empty hook run after each page finishes loading.
     */
    protected void onPageLoadCompleted() {
    }
}
