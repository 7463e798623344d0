/*
 * Runs the store screen. It reads launch extras and deep-link parameters into public fields, picks
 * which filter fragment to show, and keeps a cart badge in the toolbar in step with a JSON cart
 * list held in shared preferences. The cart list is shared state. It is dropped when the fare
 * medium changes, and it is watched through a preference listener that is registered in onResume
 * and removed in onPause. Checkout passes the saved context and any deep-link discount to the
 * payment screen, then clears that discount so it is used once.
 */
package co.tallato.buy_tickets;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.base.MasterActivity;
import co.tallato.buy_tickets.filters.NewStoreFiltersFragment;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.domain.model.discount.Discount;
import co.tallato.domain.model.discount.DiscountCalculationRequest;
import co.tallato.domain.model.discount.DiscountProduct;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart_new.NewShoppingCartActivity;
import co.tallato.tgt.R;
import co.tallato.widgets.util.AddToCartAnimationUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BuyTicketsActivity extends MasterActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Gson gson;

    @Inject
    ConfHelper confHelper;

    /**
     * Set when a preference change is seen while the stored cart is non-empty, and reset when
     * checkout starts.
     */
    private boolean cartChanged;

    /**
     * Read from the "reload" extra and passed on unchanged to both the cart screen and the payment
     * screen.
     */
    private boolean reloadRequested = false;

    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which is null when absent. A
     * discount or search deep link may then replace it again.
     */
    public String productUuid = "";

    public String originFilterUuid;

    public String destFilterUuid;

    public String originShortName;

    public String destShortName;

    private ImageView cartIconView;

    public String fareId;

    /**
     * Fare medium id passed in the intent; stored in preferences to detect a changed fare medium.
     */
    private String fareMediumId = null;

    public String repurchaseProductUuid;

    /**
     * Set only by a discount deep link. While it is non-null, checkout attaches it and
     * discountRequest to the payment intent, and checkout then clears both.
     */
    public String oauthToken;

    public DiscountCalculationRequest discountRequest;

    public String serviceLevel;

    /**
     * Quantity from a discount deep link, or 1 when the link gives none. It stays 0 when no such
     * link was handled.
     */
    public int quantity;

    public boolean searchLinkActive;

    @BindView(R.id.iv_animate_dest)
    ImageView imageViewAnimationDestination;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_buy_tickets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the confHelper call below, which would otherwise read a null
        // field.
        CustomerMobileApp.Companion.getComponent().inject(this);
        setNavigationViewCheckedItem("store");
        String navigationMenuScreenTitleFromTheConfig = confHelper.getNavigationMenuScreenTitleFromTheConfig("store");
        setToolbarTitle(TextUtils.isEmpty(navigationMenuScreenTitleFromTheConfig) ? getString(R.string.screen_title_store) : navigationMenuScreenTitleFromTheConfig);
        reloadRequested = getIntent().getBooleanExtra("reload", false);
        fareMediumId = getIntent().getStringExtra("fareMediumId");
        productUuid = getIntent().getStringExtra("product_uuid");
        repurchaseProductUuid = getIntent().getStringExtra("product_uuid_repurchase");
        originFilterUuid = getIntent().getStringExtra("filter_uuid_origin");
        destFilterUuid = getIntent().getStringExtra("filter_uuid_dest");
        originShortName = getIntent().getStringExtra("origin_short_name");
        destShortName = getIntent().getStringExtra("dest_short_name");
        fareId = getIntent().getStringExtra("fare_id");

        if (getIntent().hasExtra("repurchase")) {
            String fragmentType = getIntent().getStringExtra("fragment_type");
            String productName = getIntent().getStringExtra("product_name");
            analyticsPlatformAdapter.featureRepurchase(fragmentType, repurchaseProductUuid, productName);
        }

        // The action bar is hidden when the screen opens for a specific product or for a
        // repurchase. A null or empty id counts as absent for both.
        if ((productUuid != null && !productUuid.isEmpty())) {
            getSupportActionBar().hide();
        } else if((repurchaseProductUuid != null && !repurchaseProductUuid.isEmpty())) {
            getSupportActionBar().hide();
        }

        // The cached cart list is dropped only when both the incoming and the stored fare medium
        // ids exist and differ ignoring case. A stored "AB12" with an incoming "ab12" keeps the
        // cart, an incoming "CD34" clears it, and a missing id on either side keeps it. Writing
        // null with putString removes the key.
        String fareMediaIdFromSharedPreference = sharedPreferences.getString("fare_media_id", null);
        if (fareMediumId != null && fareMediaIdFromSharedPreference != null && !fareMediumId.equalsIgnoreCase(fareMediaIdFromSharedPreference)) {
            sharedPreferences.edit().putString("entity_result_list", null).apply();
        }

        // This is stored after the comparison so that the next launch compares against it. A null
        // id removes the key, so the next launch skips the check.
        sharedPreferences.edit().putString("fare_media_id", fareMediumId).apply();

        // Analytics reports "menu" as the origin unless the intent names one.
        String originValue = "menu";
        if (getIntent() != null && getIntent().hasExtra("origin")) {
            originValue = getIntent().getStringExtra("origin");
        }
        analyticsPlatformAdapter.storeScreenDisplayed(originValue);

        loadStoreFilters();

        handleDeepLink();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_buy_tickets, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent is needed because handleDeepLink reads getIntent(). Without it, the link
            // from the old intent would be parsed again.
            setIntent(intent);
            handleDeepLink();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so cart changes are only watched while the
        // screen is in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every invalidateOptionsMenu call. The cart action view is set up again, themed
        // from the config, and its badge is recomputed from the stored list.
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setActionView(R.layout.menu_item_cart_layout);
        TextView textView = (TextView) menuItem.getActionView().findViewById(R.id.tv_cart_count);
        textView.setBackgroundTintList(ColorStateList.valueOf(confHelper.getHeaderThemeAccentColor()));
        textView.setTextColor(confHelper.getHeaderThemeSecondaryTextColor());
        textView.setVisibility(View.GONE);

        ImageView iconView = (ImageView) menuItem.getActionView().findViewById(R.id.iv_cart);
        this.cartIconView = iconView;
        Drawable cartDrawable = getResources().getDrawable(R.drawable.filled_cart_material);
        iconView.setImageDrawable(cartDrawable);
        iconView.setImageTintList(ColorStateList.valueOf(confHelper.getHeaderThemePrimaryTextColor()));
        iconView.setContentDescription(getResources().getString(R.string.shopping_cart_voonly));

        // A missing key gives a null string, which Gson turns into a null list, and the badge then
        // stays hidden.
        String object = sharedPreferences.getString("entity_result_list", null);
        List<EntityResult> entityResultList = gson.fromJson(object, new TypeToken<List<EntityResult>>() {
        }.getType());
        if (entityResultList != null) {
            // The badge shows total units, not the number of entries. Entries with quantities 2
            // and 3 show "5", and a total of 0 hides the badge.
            int itemCount = 0;
            for (int i = 0; i < entityResultList.size(); i++) {
                itemCount += entityResultList.get(i).getQuantity();
            }
            if (itemCount != 0) {
                String label = String.valueOf(itemCount);
                textView.setVisibility(View.VISIBLE);
                textView.setContentDescription(getResources().getQuantityString(R.plurals.shopping_cart_item, itemCount, itemCount));
                textView.setText(label);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }

        // The header cart button forwards the reload flag and the fare medium id, so the cart
        // screen works in the same context.
        menuItem.getActionView().setOnClickListener(view -> {
            Intent intent = new Intent(this, NewShoppingCartActivity.class);
            intent.putExtra("Source", "Header button");
            intent.putExtra("reload", reloadRequested);
            intent.putExtra("fareMediumId", fareMediumId);
            startActivity(intent);
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling invalidateOptionsMenu after registering lets the badge catch up with changes
        // made while paused, which the listener did not see.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        invalidateOptionsMenu();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for any preference key, not only the cart list. The menu is refreshed only when
        // the stored list parses to a non-empty list.
        boolean shouldInvalidateMenu = checkForSavedEntityResultsAltered(sharedPreferences);
        if (shouldInvalidateMenu) {
            invalidateOptionsMenu();
            cartChanged = true;
        } else {
            Timber.d("No product has been added to sharedPrefs.");
        }
    }

    /**
     * Returns true only for a non-null, non-empty parsed list. It does not compare against any
     * earlier value, so any preference write while the cart holds items counts as a change.
     */
    private boolean checkForSavedEntityResultsAltered(SharedPreferences sharedPreferences) {
        boolean hasConfigChanged = false;
        String json = sharedPreferences.getString("entity_result_list", null);
        if (json != null) {
            List<EntityResult> entityResultList = gson.fromJson(json, new TypeToken<List<EntityResult>>() {
            }.getType());
            if (entityResultList != null && !entityResultList.isEmpty()) {
                hasConfigChanged = true;
            }
        }
        return hasConfigChanged;
    }

    private void handleDeepLink() {
        if (getIntent().getStringExtra("deepLinkUrl") != null) {
            Uri data = Uri.parse(getIntent().getStringExtra("deepLinkUrl"));
            // Two paths are handled here. For any other path, only serviceLevel is read.
            if (data.getPath().equals("/applink/discount")) {
                ArrayList<DiscountProduct> discountProductArrayList = new ArrayList<>();
                DiscountProduct discountProduct;
                try {
                    // Worked case: product_id=P1&quantity=2&discount_percent=15 builds
                    // DiscountProduct(0, 0, 0, "P1", 2, 15.0) and sets quantity to 2. A missing
                    // quantity means 1, and a missing discount_percent means 0.
                    discountProduct = new DiscountProduct(0, 0, 0,
                            data.getQueryParameter("product_id"),
                            data.getQueryParameter("quantity") != null ? Integer.parseInt(data.getQueryParameter("quantity")) : 1,
                            data.getQueryParameter("discount_percent") != null ? Double.parseDouble(data.getQueryParameter("discount_percent")) : 0);
                    discountProductArrayList.add(discountProduct);
                    oauthToken = data.getQueryParameter("oauth_token");
                    discountRequest = new DiscountCalculationRequest(discountProductArrayList, new Discount("PRODUCT_DISCOUNT_TYPE", null));
                    productUuid = data.getQueryParameter("product_id");
                    quantity = data.getQueryParameter("quantity") != null ? Integer.parseInt(data.getQueryParameter("quantity")) : 1;
                } catch (Exception e) {
                    return;
                }
            } else if (data.getPath().equals("/applink/search")) {
                // The search link sets the product and fare, and each becomes null when its
                // parameter is missing.
                productUuid = data.getQueryParameter("product_id");
                fareId = data.getQueryParameter("fare_id");
                searchLinkActive = true;
            }
            serviceLevel = data.getQueryParameter("serviceLevel");
        }
    }

    public void loadStoreFilters() {
        // replace swaps out any fragment already in the container, so calling this again reloads
        // the filters rather than stacking a second fragment.
        if (confHelper.isNewStoreScreen()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new NewStoreFiltersFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new StoreFiltersFragment()).commit();
        }
    }

    public void onCheckout(PaymentMethod paymentMethod, String origin) {
        cartChanged = false;
        Intent intent = new Intent(this, AcceptPaymentActivity.class);
        intent.putExtra("Source", "Add To Cart Overlay");
        intent.putExtra("origin", origin);
        intent.putExtra("reload", reloadRequested);
        intent.putExtra("fareMediumId", fareMediumId);
        intent.putExtra("paymentMethod", paymentMethod);
        // The deep-link discount is attached only while its token is present.
        if(oauthToken != null) {
            intent.putExtra("deeplinkDiscount", discountRequest);
            intent.putExtra("jwtTokenForDeeplink", oauthToken);
        }

        startActivity(intent);
        // In a repurchase flow, this screen closes after opening payment, so it is not left on the
        // back stack.
        if(!TextUtils.isEmpty(repurchaseProductUuid)){
            finish();
        }
        // Clearing these after starting payment means a deep-link discount applies to one checkout
        // only.
        oauthToken = null;
        discountRequest = null;

    }

    /**
     * Moves the given view toward the destination image bound from iv_animate_dest, with a move
     * duration of 1000.
     */
    protected void startAddToCartAnimation(View imageViewAnimation) {
        new AddToCartAnimationUtil()
                .attachActivity(this)
                .setTargetView(imageViewAnimation)
                .setMoveDuration(1000)
                .setDestView(imageViewAnimationDestination)
                .startAnimation();
    }
}
