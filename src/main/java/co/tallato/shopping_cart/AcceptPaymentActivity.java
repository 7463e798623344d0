/*
 * Checkout screen shell. It injects its fields from the application component, shows no hamburger
 * menu, titles the toolbar and places an AcceptPaymentFragment in the container of the
 * fragment-host layout. The fragment does the checkout work itself and reads this activity's
 * intent.
 */
package co.tallato.shopping_cart;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.RxUtils;
import co.tallato.tgt.R;

/**
 * Checkout: hosts AcceptPaymentFragment, which reads this screen's extras (paymentMethod,
 * origin, reload, fareMediumId, deeplinkDiscount, jwtTokenForDeeplink).
 */
public class AcceptPaymentActivity extends MasterActivity {

    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    RxUtils rxUtils;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerMobileApp.Companion.getComponent().inject(this);
        setToolbarTitle(R.string.screen_title_checkout);
        // Only on a first creation: after recreation the fragment manager restores the fragment
        // already in the container, and replacing it again would discard its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AcceptPaymentFragment.newInstance())
                    .commit();
        }
    }
}
