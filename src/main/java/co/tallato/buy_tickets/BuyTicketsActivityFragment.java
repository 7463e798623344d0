/*
 * Shows the store's products for a set of applied filters and turns a chosen product into cart
 * contents or a checkout. Loading starts from callLoadProducts, which merges the stored filters
 * with the host activity's fare id, product uuid and fare medium and hands them to the presenter.
 * The BuyTicketsView methods below put outcomes on screen by switching between six panes with
 * showOnly. A purchase either merges the product into the cart kept as JSON in shared preferences,
 * or replaces the cart with that product and asks the host BuyTicketsActivity to check out.
 */
package co.tallato.buy_tickets;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.tgt.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;

/**
 * The product list of the store for the filters the filter screen applied. Products go to the
 * cart (the "entity_result_list" preference) or straight to checkout.
 */
public class BuyTicketsActivityFragment extends BaseMvpFragment<BuyTicketsView, BuyTicketsPresenter> implements BuyTicketsView {

    private static final String ARG_FILTERS = "applied_filters";
    private static final String ARG_TITLE = "title";
    private static final String CART_KEY = "entity_result_list";

    @Inject
    ConfHelper confHelper;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;
    @Inject
    GooglePayUtil googlePayUtil;

    SwipeRefreshLayout swipeRefreshLayoutProductList;
    RecyclerView recyclerViewProductList;
    RelativeLayout relativeLayoutProductList;
    LinearLayout relativeLayoutCategorySelection;
    TextView textViewCategory;
    TextView textViewCategoryName;
    LinearLayout linearLayoutNetworkConnectivityErrorView;
    LinearLayout linearLayoutNoProducts;
    LinearLayout linearLayoutLoadingError;
    LinearLayout linearLayoutLoadingProductsList;
    LinearLayout linearLayoutNoProductsText;
    LinearLayout linearLayoutLodingErrorText;
    LinearLayout linearLayoutNoNetworkText;
    Button buttonRetry;
    CircleBorderImageView circleBorderImageViewNoProducts;
    ProgressViewLayout progressViewLayoutLoadingProducts;
    ImageView imageViewLoadingProducts;
    LinearLayout linearLayoutCategorySelection;
    ImageView imageViewCategory;
    LinearLayout linearLayoutDeviceTimeError;
    List<TextView> textViewsLoadingCategories;
    List<Button> button;
    List<CircleBorderImageView> circleBorderImageView;
    /**
     * Set by createPresenter, which stores and returns the same instance, so methods here can call
     * the presenter directly.
     */
    private BuyTicketsPresenter presenter;

    /**
     * Created in onViewCreated; setEntityResult, showGooglePayReady and handleTheCart skip the
     * adapter while it is still null.
     */
    private BuyProductsAdapter adapter;
    /**
     * Uuids of products whose alert was accepted or whose subscription dialog was shown. It is
     * kept only in memory, so a new fragment instance asks again.
     */
    private final Set<String> alertsShown = new HashSet<>();
    /**
     * Fallback plate that showPopUp uses when a product has no input fields; it starts empty and
     * changes only through updateLicenseNo.
     */
    private String licenseNo = "";
    /**
     * Set once a loaded product matches the host's uuid, so that later reloads such as a pull to
     * refresh don't repeat the automatic checkout.
     */
    private boolean autoPicked = false;

    /**
     * Null filters are stored as an empty list. The copy into an ArrayList of Parcelable is the
     * type the Bundle accepts, and it keeps later changes to the caller's list out of the
     * arguments.
     */
    public static BuyTicketsActivityFragment newInstance(List<AppliedFilter> appliedFilters, String title) {
        BuyTicketsActivityFragment fragment = new BuyTicketsActivityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILTERS, appliedFilters == null ? new ArrayList<>() : new ArrayList<Parcelable>(appliedFilters));
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BuyTicketsPresenter createPresenter() {
        return presenter = new BuyTicketsPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_buy_tickets;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /**
     * Only the title bar, the list and the refresh handler are set up here. Products are not
     * requested until callLoadProducts runs, from the swipe, the retry button or another caller of
     * that view method.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        textViewCategoryName.setText(title);
        relativeLayoutCategorySelection.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        adapter = new BuyProductsAdapter(this, false);
        recyclerViewProductList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewProductList.setAdapter(adapter);
        swipeRefreshLayoutProductList.setOnRefreshListener(this::callLoadProducts);
        presenter.checkGooglePayReady();
        presenter.getAcceptedPaymentMethods();
    }

    /**
     * Returns null while the fragment is detached, and every caller checks for that. A host of any
     * other activity class fails the cast.
     */
    private BuyTicketsActivity host() {
        return (BuyTicketsActivity) getActivity();
    }

    @Override
    public void callLoadProducts() {
        if (!isAdded()) return;
        // A fresh list, so the fare filter inserted below never lands in the list held by the
        // arguments and does not pile up across reloads.
        ArrayList<Parcelable> filters = new ArrayList<>();
        ArrayList<Parcelable> given = getArguments() != null ? getArguments().getParcelableArrayList(ARG_FILTERS) : null;
        if (given != null) filters.addAll(given);
        BuyTicketsActivity activity = host();
        if (activity != null && !TextUtils.isEmpty(activity.fareId)) {
            filters.add(0, new AppliedFilter("gtfs_fare_id", activity.fareId, "", null, null, null, null, null));
        }
        // productUuid wins over repurchaseProductUuid, and an empty string counts as absent. For
        // example, productUuid "" with repurchaseProductUuid "p7" sends "p7", and both empty sends
        // null.
        String uuid = null;
        if (activity != null) {
            uuid = !TextUtils.isEmpty(activity.productUuid) ? activity.productUuid
                    : !TextUtils.isEmpty(activity.repurchaseProductUuid) ? activity.repurchaseProductUuid : null;
        }
        String fareMediumId = activity != null ? activity.getIntent().getStringExtra("fareMediumId") : null;
        presenter.loadProductList(filters, fareMediumId, uuid);
    }

    /**
     * Makes the given pane visible and the other panes GONE. Passing a view outside this array
     * hides all six, and unset panes are skipped.
     */
    private void showOnly(View visible) {
        View[] views = {relativeLayoutProductList, linearLayoutNetworkConnectivityErrorView, linearLayoutNoProducts,
                linearLayoutLoadingError, linearLayoutLoadingProductsList, linearLayoutDeviceTimeError};
        for (View v : views) {
            if (v != null) v.setVisibility(v == visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // During a pull to refresh the list stays on screen under the swipe spinner. The full
        // loading pane appears only for loads that the swipe did not start.
        if (swipeRefreshLayoutProductList != null && !swipeRefreshLayoutProductList.isRefreshing()) {
            showOnly(linearLayoutLoadingProductsList);
        }
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayoutProductList == null) return;
        swipeRefreshLayoutProductList.setRefreshing(false);
        // If the loading pane is still showing, no result method replaced it, so the load counts
        // as failed: the general loading error appears when online, and the connectivity pane
        // appears otherwise.
        if (linearLayoutLoadingProductsList.getVisibility() == View.VISIBLE) {
            showOnly(isOnline() ? linearLayoutLoadingError : linearLayoutNetworkConnectivityErrorView);
        }
    }

    @Override
    public void showNoAvailableProductsList() {
        if (swipeRefreshLayoutProductList == null) return;
        swipeRefreshLayoutProductList.setRefreshing(false);
        showOnly(linearLayoutNoProducts);
    }

    /**
     * Shows the list, then looks once per fragment for the product the host asked for. With a
     * discountRequest, the match takes the host's quantity and becomes the whole cart before a
     * "deeplink" checkout. Otherwise, if a repurchase uuid is set, the match gets quantity 1 and a
     * "repurchase" checkout. A match that fits neither case still sets autoPicked.
     */
    @Override
    public void setEntityResult(List<EntityResult> entityResult) {
        if (adapter == null) return;
        showOnly(relativeLayoutProductList);
        adapter.updateProductList(entityResult);
        BuyTicketsActivity activity = host();
        if (activity == null || autoPicked) return;
        String uuid = !TextUtils.isEmpty(activity.productUuid) ? activity.productUuid : activity.repurchaseProductUuid;
        if (TextUtils.isEmpty(uuid)) return;
        // For example, repurchaseProductUuid "p7" with no productUuid and no discountRequest, and
        // a list holding p7, gives a cart of one p7 at quantity 1 and a checkout marked
        // "repurchase".
        for (EntityResult product : entityResult) {
            if (uuid.equals(product.getUuid())) {
                autoPicked = true;
                if (activity.discountRequest != null) {
                    product.setQuantity(activity.quantity);
                    emptyProductSharedPrefsAndAddNewProducts(product);
                    goToPaymentScreen(null, "deeplink");
                } else if (!TextUtils.isEmpty(activity.repurchaseProductUuid)) {
                    product.setQuantity(1);
                    emptyProductSharedPrefsAndAddNewProducts(product);
                    goToPaymentScreen(null, "repurchase");
                }
                break;
            }
        }
    }

    @Override
    public void showFilterScreen() {
        // Goes back by popping the fragment back stack rather than opening a new filter screen.
        // Nothing happens while no fragment manager is available.
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }

    @Override
    public void showDeviceTimeErrorView() {
        if (swipeRefreshLayoutProductList == null) return;
        swipeRefreshLayoutProductList.setRefreshing(false);
        showOnly(linearLayoutDeviceTimeError);
    }

    @Override
    public void hideDeviceTimeErrorView() {
        if (linearLayoutDeviceTimeError != null) linearLayoutDeviceTimeError.setVisibility(View.GONE);
    }

    @Override
    public void showAppUpdateDialog() {
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(R.string.something_went_wrong)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    @Override
    public void showGooglePayReady(boolean googlePayReady) {
        // Google Pay is offered only when the device check passed and the presenter also reports
        // it as an accepted payment method.
        if (adapter != null) adapter.setGooglePayReady(googlePayReady && presenter.isGooglePayAccepted());
    }

    void onCategorySelectionViewClicked() {
        showFilterScreen();
    }

    void onClickRetryButton() {
        callLoadProducts();
    }

    void onUpdateFilters() {
        showFilterScreen();
    }

    // The cart

    private List<EntityResult> readCart() {
        // A missing key or stored JSON null gives an empty, mutable list. The TypeToken carries
        // the generic list type that Gson needs to build EntityResult items.
        String json = sharedPreferences.getString(CART_KEY, null);
        List<EntityResult> cart = json == null ? null : gson.fromJson(json, new TypeToken<List<EntityResult>>() {
        }.getType());
        return cart == null ? new ArrayList<>() : cart;
    }

    private void saveCart(List<EntityResult> cart) {
        // Replaces the whole stored cart. apply writes to disk in the background, but readCart in
        // this process already sees the new value.
        sharedPreferences.edit().putString(CART_KEY, gson.toJson(cart)).apply();
    }

    public boolean alertAlreadyShowed(EntityResult entityResult) {
        // Keyed by uuid, so the alert is asked once per product per fragment, not once per tap.
        return alertsShown.contains(entityResult.getUuid());
    }

    /** Asks to confirm the licence plate and spot before the product goes to the cart. */
    public void showPopUp(EntityResult entityResult) {
        if (getContext() == null) return;
        // The product's own plate wins and the fragment-wide licenseNo is the fallback; a null
        // plate shows as empty text.
        String licence = entityResult.getInputFields() != null ? entityResult.getInputFields().getLicensePlateNumber() : licenseNo;
        // Continue adds the product to the cart without a card, so no add-to-cart animation runs.
        // Cancel leaves the cart unchanged.
        new MaterialDialog.Builder(getContext())
                .title(entityResult.getName())
                .content(licence == null ? "" : licence)
                .positiveText(R.string.continuee)
                .negativeText(R.string.cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> handleTheCart(entityResult, null))
                .show();
    }

    /**
     * Cancel records nothing, so the alert comes back on the next attempt. Continue records the
     * uuid, then offers a subscription when the product allows one, or else proceeds.
     */
    public void showAlerts(View view, EntityResult entityResult, @Nullable CardView cardView, @Nullable PaymentMethod paymentMethod) {
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .content(entityResult.getAlertMessage())
                .positiveText(R.string.continuee)
                .negativeText(R.string.cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    alertsShown.add(entityResult.getUuid());
                    if (entityResult.getSubscription() != null && entityResult.getSubscription().getSubscription_allowed()) {
                        showSubscriptions(view, entityResult, cardView, paymentMethod);
                    } else {
                        proceed(entityResult, cardView, paymentMethod);
                    }
                })
                .show();
    }

    public void showSubscriptions(View view, EntityResult entityResult, @Nullable CardView cardView, @Nullable PaymentMethod paymentMethod) {
        if (getContext() == null) return;
        // The uuid is recorded before the user picks, so from now on the alert check passes
        // whatever the answer is.
        alertsShown.add(entityResult.getUuid());
        // Both buttons proceed the same way and differ only in the createSubscription flag stored
        // on the product.
        new MaterialDialog.Builder(getContext())
                .title(entityResult.getName())
                .content(R.string.subscription_notification)
                .positiveText(R.string.buy_tickets_popup_subscribe_button)
                .negativeText(R.string.continuee)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    entityResult.setCreateSubscription(true);
                    proceed(entityResult, cardView, paymentMethod);
                })
                .onNegative((dialog, which) -> {
                    entityResult.setCreateSubscription(false);
                    proceed(entityResult, cardView, paymentMethod);
                })
                .show();
    }

    /** From a card's add button the product goes to the cart; from an express button to checkout. */
    private void proceed(EntityResult entityResult, @Nullable CardView cardView, @Nullable PaymentMethod paymentMethod) {
        // Without a card the existing cart is discarded rather than merged, so express checkout
        // pays for this product alone with the given payment method.
        if (cardView != null) {
            handleTheCart(entityResult, cardView);
        } else {
            emptyProductSharedPrefsAndAddNewProducts(entityResult);
            goToPaymentScreen(paymentMethod, "express_checkout");
        }
    }

    /** Adds the product to the cart, joining it with the same product bought with the same input. */
    public void handleTheCart(EntityResult entityResult, CardView cardView) {
        List<EntityResult> cart = readCart();
        boolean merged = false;
        for (EntityResult item : cart) {
            // Entries merge only when both uuid and input fields match by Objects.equals, and two
            // null inputs count as equal. For example, a cart with A×2 on plate X plus A×1 on
            // plate X gives A×3, while A on plate Y becomes a second entry.
            if (Objects.equals(item.getUuid(), entityResult.getUuid())
                    && Objects.equals(item.getInputFields(), entityResult.getInputFields())) {
                item.setQuantity(item.getQuantity() + entityResult.getQuantity());
                merged = true;
                break;
            }
        }
        if (!merged) cart.add(entityResult.copy(entityResult.getUuid(), entityResult.getName(), entityResult.getLabelName(),
                entityResult.getLongDescription(), entityResult.getSalePrice(), entityResult.getMaxQuantityForPurchase(),
                entityResult.getAlertMessage(), entityResult.getInputFieldRequired(), entityResult.getSubscription(),
                entityResult.getOrganization(), entityResult.getTheme(), entityResult.getLegacyProduct(),
                entityResult.getBaseProduct(), entityResult.getFilterAttributes(), entityResult.getQuantity(),
                entityResult.getInputFields(), entityResult.getCreateSubscription(), entityResult.getAppliedFilters(),
                entityResult.getShortDescription(), entityResult.getProductImagePath()));
        saveCart(cart);
        BuyTicketsActivity activity = host();
        // The animation runs only for taps that came from a card; the popup path passes null.
        if (activity != null && cardView != null) activity.startAddToCartAnimation(cardView);
        if (adapter != null) {
            adapter.updateCartQuantityMap();
            adapter.resetQuantities();
        }
    }

    /**
     * Discards whatever the cart held and stores only this product. The express, deeplink and
     * repurchase paths use it before asking the host to check out.
     */
    public void emptyProductSharedPrefsAndAddNewProducts(EntityResult entityResult) {
        List<EntityResult> cart = new ArrayList<>();
        cart.add(entityResult);
        saveCart(cart);
    }

    /**
     * The origin names the path that led here; in this class it is "deeplink", "repurchase" or
     * "express_checkout". Nothing happens when the fragment has no host.
     */
    public void goToPaymentScreen(@Nullable PaymentMethod paymentMethod, String origin) {
        BuyTicketsActivity activity = host();
        if (activity != null) activity.onCheckout(paymentMethod, origin);
    }

    public void updateLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }
}
