/*
 * Hosts the use-tickets screen: after a login check it shows either a single fare-medium fragment
 * or a ViewPager of active, available and history ticket pages, and relays calls between those
 * pages. The pages never reach each other directly; this activity finds a sibling by the tag
 * "android:switcher:<pager id>:<position>", offset from the current page on the layout active = p,
 * available = p + 1, history = p + 2 that its arithmetic assumes. Every relay reads viewPager,
 * which is assigned only on the pager path of onCreate. The activity also owns the toolbar
 * notifications badge, fed by onUnreadNotificationsCountChanged through invalidateOptionsMenu, and
 * an Elerts button that forwards to the current page.
 */
package co.tallato.use_tickets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationsActivity;
import co.tallato.authentication.AuthenticationActivity;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.Pass;
import co.tallato.tgt.R;
import co.tallato.use_tickets.adapter.UseTicketsViewPagerAdapter;
import co.tallato.widgets.util.Util;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implements both pages' NavigateAwayReason callbacks and the notifications listener, so pages and
 * the UI component report back here and this class passes the news on to the pages that need it.
 */
public class UseTicketsActivity extends MasterActivity implements UseTicketsAvailableFragment.NavigateAwayReason, UseTicketsActiveFragment.NavigateAwayReason, UseTicketsUIComponent.NotificationsListener {
    private String simpleClassName = getClass().getSimpleName();
    public ViewPager viewPager;
    private TabLayout viewPagerTabs;
    private UseTicketsViewPagerAdapter viewPagerAdapter;
    /**
     * Both flags start true and are only read and written through the accessors near the end of
     * the class; nothing else in this class consults them.
     */
    private boolean deviceStolenFlag = true;
    private boolean shouldShowAppUpdateDialog = true;
    /**
     * Filled from the "deepLinkUrl" extra so that launchLoginScreen can pass the same link on to
     * the native login screen.
     */
    public Uri deepLinkUri = null;

    @Inject
    ConfHelper confHelper;

    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    @BindView(R.id.fragment)
    FrameLayout fragment;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.elertsBottomSheet)
    ImageButton bottomSheetBtn;

    /**
     * Last count reported through onUnreadNotificationsCountChanged; it starts at 0, which keeps
     * the badge hidden.
     */
    private int unreadNotificationsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the login check because launchLoginScreen needs the link when the user is
        // signed out.
        if (getIntent().getStringExtra("deepLinkUrl")!=null){
            deepLinkUri = Uri.parse(getIntent().getStringExtra("deepLinkUrl"));
        }

        // Injection must come first: confHelper and analyticsPlatformAdapter are null until this
        // call fills them, and both are used below.
        CustomerMobileApp.Companion.getComponent().inject(this);
        // Signed-out users are sent to a login screen; the navigation item, toolbar title and
        // rating prompt are set only for signed-in users.
        if (!TallatoSDK.isLoggedIn())
            launchLoginScreen();
        else {
            setNavigationViewCheckedItem("use_tickets");
            setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("use_tickets"));
            if (CustomerMobileApp.Companion.getIsRatingPopUPRequired()) {
                RatingAndFeedBackHelper ratingAndFeedBackHelper = new RatingAndFeedBackHelper(this);
                ratingAndFeedBackHelper.showRatingPopUP();
                // Clearing the app-wide flag right after showing the prompt keeps it to one
                // appearance until something sets the flag again.
                CustomerMobileApp.Companion.setRatingPopUpRequired(false);
            }
        }

        // Any non-empty fare-medium config switches to the single-fragment layout:
        // FareMediumFragment goes into the FrameLayout, the tabs are hidden and the ViewPager is
        // never set up, so viewPager stays null on this path.
        if (confHelper.getOrganizationFareMediumConfigs()!= null  && !confHelper.getOrganizationFareMediumConfigs().isEmpty()) {
            fragment.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            FareMediumFragment fareFragment = new FareMediumFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fareFragment).commit();
        } else {
            // The "INTENT_INCOMM_USE_TICKET" extra defaults to false when absent and is handed
            // unchanged to the pager adapter.
            setupViewPager(getIntent().getBooleanExtra("INTENT_INCOMM_USE_TICKET", false));


            // Registration, tint and click handler are applied whenever the Elerts SDK is enabled,
            // but the button becomes visible only if it is also enabled for the tickets screen.
            if (confHelper.isElertSdkEnabled()) {
                Util.regUserAndOrgForECUI(this.getApplication());
                if (confHelper.isElertSdkEnabledOnTicketsScreen()) {
                    bottomSheetBtn.setVisibility(View.VISIBLE);
                }
                DrawableCompat.setTint(DrawableCompat.wrap(bottomSheetBtn.getDrawable()), ContextCompat.getColor(this, R.color.orgBackgroundAccentColor));
                bottomSheetBtn.setOnClickListener(v -> {
                    showElertsBottomSheet();
                });
            }
        }
        analyticsPlatformAdapter.useTicketsScreenDisplayed();
    }

    private void launchLoginScreen() {
        // Native authentication opens AuthenticationActivity tagged with origin "use_tickets" and
        // the pending deep link; otherwise MainActivity is started with request code 1. Both paths
        // then finish this activity so it is not left beneath the login screen.
        if (confHelper.isAuthenticationNative()) {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtra("origin", "use_tickets");
            if (deepLinkUri!=null){
                intent.putExtra("deepLinkUrl", deepLinkUri.toString());
            }
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivityForResult(intent, 1);
        }
        finish();
    }

    private void setupViewPager(boolean incommUseTicket) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setVisibility(View.VISIBLE);
        viewPagerTabs = (TabLayout) findViewById(R.id.tabs);
        viewPagerAdapter = new UseTicketsViewPagerAdapter(getSupportFragmentManager(), UseTicketsActivity.this, incommUseTicket);
        // A limit of 2 keeps both neighbours of any page alive; with the three pages the tag
        // offsets assume, every page stays attached wherever the user is, which lets the relays
        // below find an off-screen sibling by tag.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        // Opens on position 1, the available page under the layout the offsets assume.
        viewPager.setCurrentItem(1);
        // viewPagerTabs refers to the same R.id.tabs view as the bound tabLayout field; linking it
        // here builds one tab per adapter page.
        viewPagerTabs.setupWithViewPager(viewPager);
    }

    private void showElertsBottomSheet() {
        // Every relay in this class finds the current page this way; a null lookup means no page
        // fragment carries that tag, and the call does nothing.
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment == null)
            return;

        // Any page that is neither history nor available is cast to the active page.
        if (fragment instanceof TicketHistoryFragment) {
            ((TicketHistoryFragment) fragment).showElertsBottomSheet();
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            ((UseTicketsAvailableFragment) fragment).showElertsBottomSheet();
        } else {
            ((UseTicketsActiveFragment) fragment).showElertsBottomSheet();
        }
    }

    /**
     * Stops the active page's refreshing state whichever page is showing. Example: on history at
     * position 2 the active page is found at 2 - 2 = 0; on available at 1 it is found at 1 - 1 =
     * 0.
     */
    public void CloudPassesLoaded()
    {
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment == null)
            return;

        if (fragment instanceof TicketHistoryFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 2);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setSwipeRefreshingToFalse();
        } else if (fragment instanceof UseTicketsActiveFragment) {
            ((UseTicketsActiveFragment) fragment).setSwipeRefreshingToFalse();
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setSwipeRefreshingToFalse();
        }
    }

    @Override
    protected int getLayoutRes() {
        // Layout handed to the base class; it holds the fragment, tabs and elertsBottomSheet views
        // bound by UseTicketsActivity_ViewBinding, plus the viewPager found in setupViewPager.
        return R.layout.activity_use_tickets_new;
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The notifications item is inflated only when notifications are enabled;
        // onPrepareOptionsMenu checks the same flag, so its findItem runs only when the item
        // exists.
        if (confHelper.isNotificationEnabled()) {
            getMenuInflater().inflate(R.menu.menu_use_tickets, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (confHelper.isNotificationEnabled()){
            MenuItem menuItemNotifications = menu.findItem(R.id.action_notifications);
            // The action view is set again on every prepare, so each invalidateOptionsMenu call
            // rebuilds the badge from unreadNotificationsCount.
            menuItemNotifications.setActionView(R.layout.menu_item_notifications_layout);
            TextView tvNotificationsCount = menuItemNotifications.getActionView().findViewById(R.id.tv_notifications_count);
            tvNotificationsCount.setBackgroundTintList(ColorStateList.valueOf(confHelper.getHeaderThemeAccentColor()));
            tvNotificationsCount.setTextColor(confHelper.getHeaderThemeSecondaryTextColor());
            // A count of 0 hides the badge; any other value is shown as its digits, e.g. 3 shows
            // "3" with the plural content description for 3.
            if (unreadNotificationsCount != 0){
                String notificationCount =  String.valueOf(unreadNotificationsCount);
                tvNotificationsCount.setVisibility(View.VISIBLE);
                tvNotificationsCount.setContentDescription(getResources().getQuantityString(R.plurals.notifications_count,unreadNotificationsCount,unreadNotificationsCount));
                tvNotificationsCount.setText(notificationCount);
            } else {
                tvNotificationsCount.setVisibility(View.GONE);
            }
            ImageView ivNotifications = menuItemNotifications.getActionView().findViewById(R.id.iv_notifications);
            ivNotifications.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bell_filled));
            ivNotifications.setImageTintList(ColorStateList.valueOf(confHelper.getHeaderThemePrimaryTextColor()));
            ivNotifications.setContentDescription(getResources().getString(R.string.screen_title_notification));

            menuItemNotifications.getActionView().setOnClickListener(v -> {
                Intent intent = new Intent(UseTicketsActivity.this, NotificationsActivity.class);
                startActivity(intent);
            });

        }

        // Returning true keeps the menu displayed whether or not the notifications item was
        // prepared.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 120: result of the elerts reporting screen
        if (requestCode == 120
                && resultCode == Activity.RESULT_OK
                && data != null) {
            String errorString = null;
            int errorCode = 0;
            // A missing error message counts as success, since errorString == null is passed as
            // the first argument below; the error code is 0 when the extra is absent.
            errorString = data.getExtras().getString("elert_error_message",null);
            errorCode = data.getExtras().getInt("elert_error_code");

            String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null)
                return;

            // The result dialog goes to the visible page, and the available page's cloud-pass
            // error dialog is put on hold: found at current - 1 from history or current + 1 from
            // active, e.g. active at 0 puts the hold on position 1.
            if (fragment instanceof TicketHistoryFragment) {
                ((TicketHistoryFragment) fragment).showElertsDialog(errorString == null, errorString, errorCode);
                ((TicketHistoryFragment) fragment).putErrorDialogOnHold();
                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
                UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (availableFragment != null)
                    availableFragment.putHoldonCloudErrorDialog();
            }
            else if (fragment instanceof UseTicketsAvailableFragment) {
                ((UseTicketsAvailableFragment) fragment).showElertsDialog(errorString == null, errorString, errorCode);
                ((UseTicketsAvailableFragment) fragment).putHoldonCloudErrorDialog();
            } else {
                ((UseTicketsActiveFragment) fragment).showElertsDialog(errorString == null, errorString, errorCode);
                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() + 1);
                UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (availableFragment != null)
                    availableFragment.putHoldonCloudErrorDialog();
            }

        }
        // super runs for every request code, so results other than 120 still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    /**
     * true moves to position 0, the active page, unless already there; false always returns to
     * position 1, the available page.
     */
    public void moveToActiveTabsIfActivePassesAreAvailable(boolean activePassesList) {
        if(activePassesList && viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0);
        }
        else if(!activePassesList)
            viewPager.setCurrentItem(1);
    }

    /**
     * Sends the reason to both the available and the active page. The caller name, matched
     * ignoring case, says which page is current: "available" puts active at current - 1; "active"
     * puts available at current + 1; any other name is taken as history, with available at current
     * - 1 and active at current - 2.
     */
    @Override
    public void setNavigateAwayReason(int reason, String simpleClassName) {
        try{
            String fragmentTag;
            Fragment fragment;
            if(simpleClassName.equalsIgnoreCase("available")){
                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsAvailableFragment) fragment).setNavigateAwayReason(reason);

                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsActiveFragment) fragment).setNavigateAwayReason(reason);
            } else if (simpleClassName.equalsIgnoreCase("active")){
                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() + 1);
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsAvailableFragment) fragment).setNavigateAwayReason(reason);

                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem());
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsActiveFragment) fragment).setNavigateAwayReason(reason);
            } else {
                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsAvailableFragment) fragment).setNavigateAwayReason(reason);

                fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 2);
                fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null)
                    ((UseTicketsActiveFragment) fragment).setNavigateAwayReason(reason);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same routing as CloudPassesLoaded: the list reaches the active page at offset 0, -1 or -2
     * depending on whether active, available or history is showing.
     */
    public void setActivePasses(List<Pass> activePassList){
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null)
            return;

        if (fragment instanceof TicketHistoryFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 2);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setActivePasses(activePassList);
        } else if (fragment instanceof UseTicketsActiveFragment) {
            ((UseTicketsActiveFragment) fragment).setActivePasses(activePassList);
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setActivePasses(activePassList);
        }
    }

    /**
     * Routed to the active page exactly as setActivePasses is.
     */
    public void setUnlimitedPasses(Set<Pass> unlimitedPasses)
    {
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null)
            return;

        if (fragment instanceof TicketHistoryFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 2);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setUnlimitedPasses(unlimitedPasses);
        } else if (fragment instanceof UseTicketsActiveFragment) {
            ((UseTicketsActiveFragment) fragment).setUnlimitedPasses(unlimitedPasses);
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setUnlimitedPasses(unlimitedPasses);
        }
    }

    /**
     * Resets the active page's unlimited-callback flag to false, routed to the active page like
     * setActivePasses.
     */
    public void notifyRefreshToActiveFragment(){
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null)
            return;

        if (fragment instanceof TicketHistoryFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 2);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setUnlimitedCallbackCalled(false);
        } else if (fragment instanceof UseTicketsActiveFragment) {
            ((UseTicketsActiveFragment) fragment).setUnlimitedCallbackCalled(false);
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (activeFragment != null)
                activeFragment.setUnlimitedCallbackCalled(false);
        }
    }
    /**
     * Routes to the available page instead: current - 1 from history, current + 1 from active, or
     * the current page itself.
     */
    public void showCloudPassErrorDialog()
    {
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null)
            return;

        if (fragment instanceof TicketHistoryFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (availableFragment != null)
                availableFragment.showCloudPassesErrorDialog();
        } else if (fragment instanceof UseTicketsActiveFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() + 1);
            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (availableFragment != null)
                availableFragment.showCloudPassesErrorDialog();
        } else if (fragment instanceof UseTicketsAvailableFragment) {
            ((UseTicketsAvailableFragment) fragment).showCloudPassesErrorDialog();
        }
    }

    /**
     * Looks only at the fragment in the R.id.fragment container, used on the fare-medium path. A
     * BackHandler returning true lets the activity handle back as usual; false pops the fragment
     * back stack and leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof BackHandler) {
           if (((BackHandler) fragment).onBackPressed())
               super.onBackPressed();
           else
               getSupportFragmentManager().popBackStack();
        }
        else
            super.onBackPressed();
    }

    /**
     * Routed to the available page like showCloudPassErrorDialog; the last branch takes any page
     * that is neither available nor active as history, one position after available.
     */
    public void clearEnablerAndSelectedTicketsList() {
        String fragmentTag = "android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null)
            return;

        if (fragment instanceof UseTicketsAvailableFragment) {
            ((UseTicketsAvailableFragment) fragment).clearEnablerAndSelectedTicketsList();
        } else if (fragment instanceof UseTicketsActiveFragment) {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() + 1);
            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (availableFragment != null)
                availableFragment.clearEnablerAndSelectedTicketsList();
        } else {
            fragmentTag = "android:switcher:" + R.id.viewPager + ":" + (viewPager.getCurrentItem() - 1);
            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (availableFragment != null)
                availableFragment.clearEnablerAndSelectedTicketsList();
        }
    }

    public void setDeviceStolenFlag(boolean deviceStolenFlag) {
        this.deviceStolenFlag = deviceStolenFlag;
    }

    public boolean getDeviceStolenFlag() {
        return deviceStolenFlag;
    }

    public boolean isShouldShowAppUpdateDialog() {
        return shouldShowAppUpdateDialog;
    }

    public void setShouldShowAppUpdateDialog(boolean shouldShowAppUpdateDialog) {
        this.shouldShowAppUpdateDialog = shouldShowAppUpdateDialog;
    }

    /**
     * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which redraws the
     * badge from the stored count.
     */
    @Override
    public void onUnreadNotificationsCountChanged(int notificationsCount) {
        unreadNotificationsCount = notificationsCount;
        invalidateOptionsMenu();
    }

}
