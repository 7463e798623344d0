/*
 * Runs the whole web sign-in on one activity. onCreate loads the accounts server's OAuth authorize
 * page, and both WebViewClient hooks pass every navigation to onAddress. onAddress stops the
 * callback redirect and hands its code to signIn. signIn runs exchange on an IO thread, passes the
 * token to TallatoSDK.doLogin, then returns to the main thread to end in onSignedIn or onFailed.
 * The pending chain lives in subscriptions, which onDestroy clears, so a late result never reaches
 * a destroyed activity.
 */
package co.tallato;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.tgt.R;
import co.tallato.use_tickets.UseTicketsActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Web sign-in, used when the configuration does not sign in natively: the accounts server's
 * sign-in page in a WebView. Its redirect to the app's callback address carries a code, which is
 * exchanged for a token; the SDK then signs in with it. RESULT_OK once signed in, RESULT_CANCELED
 * when the rider leaves.
 */
public class MainActivity extends MasterActivity {

    @Inject
    ConfHelper confHelper;

    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * Supplies the optional "aii" attribute that exchange adds to the token request when one is
     * stored.
     */
    @Inject
    IdentifiersRepository repository;

    /**
     * Only written on success, to stamp the last access time.
     */
    @Inject
    UserAccountRepository userAccountRepository;

    /**
     * Holds the running sign-in chain so onDestroy can unsubscribe it in one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, which exchange and onSignedIn read later.
        CustomerMobileApp.Companion.getComponent().inject(this);
        setToolbarTitle(getString(R.string.sign_in_signin));
        progressBar = findViewById(R.id.mainProgressBar);
        webView = findViewById(R.id.mainWebView);
        // Both overloads route to onAddress: newer Android calls the WebResourceRequest form,
        // older Android calls the String form. Returning true stops the WebView from loading that
        // address.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onAddress(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onAddress(url);
            }

            // Hides the spinner after each page load; signIn shows it again while the code is
            // exchanged.
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Uri.encode keeps the client id and callback address intact as query values. The
        // redirect_uri sent here is the same callbackUrl() that exchange sends, as the
        // authorization-code grant requires the two to match.
        webView.loadUrl(accountsUrl() + "oauth/authorize?response_type=code&client_id="
                + Uri.encode(TallatoSDK.SDKUtility.getClientId()) + "&redirect_uri=" + Uri.encode(callbackUrl()));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes a sign-in still in flight, so its callbacks never touch this activity's
        // views.
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the sign-in pages' own history; only on the first page does it
        // cancel the sign-in.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * The oauth paths appended to this carry no leading slash, so they join directly onto whatever
     * fixUrl returns.
     */
    private static String accountsUrl() {
        return TallatoSDK.fixUrl(String.valueOf(TallatoSDK.SDKUtility.getBaseAccountUrl()));
    }

    /**
     * One value serves three places: the authorize redirect_uri, the token request's redirect_uri,
     * and the prefix onAddress matches.
     */
    private static String callbackUrl() {
        return accountsUrl() + "oauth/client/callback";
    }

    /** True when the address is the callback, which the page does not load: its code is used here. */
    boolean onAddress(String url) {
        // Any other address, such as the sign-in pages themselves, returns false and loads
        // normally. For example, "…/oauth/client/callback?code=abc" matches and goes on below.
        if (!url.startsWith(callbackUrl())) {
            return false;
        }
        // For "…/callback?code=abc" this is "abc". A callback with no code parameter gives null.
        String code = Uri.parse(url).getQueryParameter("code");
        if (code == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            signIn(code);
        }
        // True in both branches, so the WebView never loads the callback page itself.
        return true;
    }

    private void signIn(String code) {
        progressBar.setVisibility(View.VISIBLE);
        // fromCallable runs exchange on the IO thread chosen by subscribeOn. Any exception it
        // throws, such as the IOException or a JSON parsing error, goes to the error handler and
        // then onFailed. flatMap passes the token to doLogin, and observeOn moves the result to
        // the main thread. Success needs a null or empty error list.
        subscriptions.add(Observable.fromCallable(() -> exchange(code))
                .subscribeOn(Schedulers.io())
                .flatMap(TallatoSDK::doLogin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getErrors() == null || response.getErrors().isEmpty()) {
                        onSignedIn();
                    } else {
                        onFailed();
                    }
                }, error -> onFailed()));
    }

    /** The code-for-token exchange with the accounts server. */
    private String exchange(String code) throws IOException {
        // Form-encoded authorization-code grant. redirect_uri repeats callbackUrl() exactly.
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .add("client_id", TallatoSDK.SDKUtility.getClientId())
                .add("redirect_uri", callbackUrl());
        String aii = repository.getAttribute("aii");
        if (aii != null) {
            form.add("aii", aii);
        }
        // POST to the token endpoint under the same accounts base as the authorize page.
        Request request = new Request.Builder().url(accountsUrl() + "oauth/token").post(form.build()).build();
        // The blocking execute is acceptable because signIn only calls this on the IO thread.
        // try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Both a 2xx status and an object-valued "data" are needed. For example,
            // {"data":{"oauth_token":"t"}} returns "t".
            if (!response.isSuccessful() || !answer.get("data").isJsonObject()) {
                throw new IOException("The sign-in code was refused");
            }
            return answer.getAsJsonObject("data").get("oauth_token").getAsString();
        }
    }

    private void onSignedIn() {
        userAccountRepository.insertOrUpdateLastAccessTime(new GregorianCalendar());
        analyticsPlatformAdapter.signIn("web", "", "", "success");
        // When nothing sits beneath this activity in the task, the tickets screen is opened so
        // that finishing does not leave the app empty. Otherwise the caller receives RESULT_OK.
        if (isTaskRoot()) {
            startActivity(new Intent(this, UseTicketsActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }

    private void onFailed() {
        // Any failure hides the spinner and closes with RESULT_CANCELED, without showing a
        // message.
        progressBar.setVisibility(View.GONE);
        setResult(RESULT_CANCELED);
        finish();
    }
}
