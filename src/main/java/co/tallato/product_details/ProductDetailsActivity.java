/*
 * Hosts the product details fragment in a plain host layout without the hamburger menu. It passes
 * along the product parcel from its launching intent.
 */
package co.tallato.product_details;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.tgt.R;

/**
 * One product's details: hosts ProductDetailsActivityFragment with the product of the
 * ProductDetailsActivityFragment.ARG_PRODUCT extra.
 */
public class ProductDetailsActivity extends MasterActivity {

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;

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
        setToolbarTitle(R.string.screen_title_product_details);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProductDetailsActivityFragment.newInstance(
                            getIntent().getParcelableExtra(ProductDetailsActivityFragment.ARG_PRODUCT)))
                    .commit();
        }
    }
}
