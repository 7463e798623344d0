/*
 * Hosts a single web page fragment, configured by the intent extras "url", "title", "toggle" and
 * "pdfsupport"; the activity finishes at once when url or title is missing. onCreate injects
 * dependencies, sets the title, puts the fragment into the container and reports the page to
 * analytics. Back presses first walk the web view's history and only then leave the activity.
 */
package co.tallato.webview;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.domain.model.notification.Notification;
import co.tallato.tgt.R;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("FieldCanBeLocal")
public class WebViewActivity extends MasterActivity {
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * Comes from the "toggle" extra and decides both whether the hamburger menu is used and
     * whether a navigation item is checked for the url.
     */
    private boolean toggleMenu;
    private boolean pdfSupport;

    protected String title;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_webview;
    }

    private void replaceContainerWithWebViewFragment(@NonNull String url) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                getWebViewFragment(url)).commit();
    }

    /**
     * Subclasses may override this; with "pdfsupport" set the PDF-capable fragment is chosen,
     * otherwise the plain web view fragment.
     */
    protected Fragment getWebViewFragment(@NonNull String url) {
        if (pdfSupport) {
            return PdfSupportWebViewFragment.newInstance(url, title);
        }
        return WebViewFragment.newInstance(url, title);
    }

    @Override
    public void onBackPressed() {
        WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        // If the page has history, back navigates inside the web view instead of leaving the
        // screen.
        if (webViewFragment != null && webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            // Index 0 is the current top task; when this activity is its only activity and is on
            // top, the default back handling runs, otherwise the activity just finishes.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

            if ( taskInfo.get(0).numActivities == 1 && (taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName()))) {
                super.onBackPressed();
            }
            else {
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so useHamburgerMenu already reflects the extra while the
        // base class's onCreate runs.
        toggleMenu = getIntent().getBooleanExtra("toggle", false);
        super.onCreate(savedInstanceState);
        CustomerMobileApp.Companion.getComponent().inject(this);
        // The title must be set before the fragment is created, because getWebViewFragment passes
        // it on.
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Notification notification = getIntent().getParcelableExtra("notification");
        pdfSupport = getIntent().getBooleanExtra("pdfsupport", false);
        // The single | evaluates both checks; if either value is null, the activity closes without
        // adding a fragment.
        if (url == null | title == null) {
            Timber.e("Webview closed since no url or tite ");
            finish();
            return;
        }

        Timber.d("Title: %s \nUrl: %s", title, url);
        setToolbarTitle(title);
        setTitle(title);
        replaceContainerWithWebViewFragment(url);
        analyticsPlatformAdapter.webViewPageDisplayed(title);

        if (toggleMenu) {
            // Only marks a navigation item when the hamburger menu is on.
            setNavigationViewCheckedItem(url);
        }

    }

    @Override
    protected boolean useHamburgerMenu() {
        return this.toggleMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the activity directly and skips the web history that
            // onBackPressed would walk.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
