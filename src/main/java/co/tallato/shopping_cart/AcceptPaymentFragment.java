/*
 * Checkout in MVP style: the presenter loads data and places orders, and it reports back through
 * the AcceptPaymentView callbacks implemented here. On creation the cart is read as JSON from
 * SharedPreferences and one of three paths is taken: the wallet reload flow when a wallet is
 * passed in, the empty-cart view, or the cart with its totals, accepted payment types and stored
 * payment methods. The selected method, promotion and discount live in fields, and placeOrder
 * combines them, putting the method into the createOrder argument that matches its runtime type.
 * Outcomes return as the success view, error dialogs, an issuer choice or a web payment page,
 * while showState keeps one main view visible at a time.
 */
package co.tallato.shopping_cart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.model.discount.DiscountCalculationRequest;
import co.tallato.domain.model.discount.DiscountData;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.payment_methods.WalletLoadMoneyConfig;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.PaymentTypes;
import co.tallato.tgt.R;
import co.tallato.incomm.SelectRetailerActivity;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.webview.WebViewActivity;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ImageViewStrip;
import co.tallato.widgets.ProgressViewLayout;

/**
 * Checkout: the cart's total, the payment method (the first stored one, or the one chosen on the
 * payment methods screen or passed in by the store), a promotional code and the place order
 * button; then the placing and success views. With a "reloading_wallet" it is the wallet reload tab.
 */
public class AcceptPaymentFragment extends BaseMvpFragment<AcceptPaymentView, AcceptPaymentPresenter> implements AcceptPaymentView {

    /**
     * Request code for the payment methods picker that sets the main method; when it returns
     * without a choice, onActivityResult reloads the stored methods.
     */
    static final int REQUEST_SELECT_PAYMENT = 101;
    /**
     * Request code for the picker opened from the second card row of a split payment; only a Card
     * returned from it is taken.
     */
    static final int REQUEST_SELECT_SECOND_PAYMENT = 102;
    /**
     * Request code for the web payment page; any return from it shows the success view.
     */
    static final int REQUEST_PAYMENT_PAGE = 103;
    /**
     * SharedPreferences key of the cart, saved as a JSON list of EntityResult; it is cleared after
     * a successful cart order and left alone by a wallet reload.
     */
    private static final String CART_KEY = "entity_result_list";

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    AcceptPaymentPresenter presenter;
    @Inject
    RxEventBus eventBus;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    View bottomSheet;
    ConstraintLayout constraintLayoutReload;
    ConstraintLayout constraintLayoutReloadOptions;
    RadioGroup radioGroup;
    Button buttonOtherAmount;
    Button buttonRetryAutoLoad;
    ConstraintLayout constraintLayoutReloadAmount;
    EditText editTextReloadAmount;
    TextView textViewReloadError;
    TextView textViewErrorLoadingReloadValue;
    TextView textViewReloadAmount;
    Button buttonDoneAmount;
    ImageView imageViewCloseAmount;
    LinearLayout rootLayout;
    TextView textViewNoPaymentMethods;
    LinearLayout linearLayoutPaymentMethodsLoading;
    LinearLayout linearLayoutPaymentMethods;
    LinearLayout linearLayoutSecondPaymentMethods;
    ImageView imageViewCardType;
    ImageView imageViewSecondCardType;
    TextView textViewCardLabel;
    TextView textViewSecondCardLabel;
    TextView textViewCardNumber;
    TextView textViewSecondCardNumber;
    TextView textViewCardExpiration;
    TextView textViewSecondCardExpiration;
    TextView textViewPaymentMethods;
    Switch splitPaymentSwitch;
    TextView textViewSelectTwoPaymentMethods;
    TextView textViewErrorLoadingPaymentMethod;
    Button changePayment;
    LinearLayout linearLayoutNetworkConnectivityError;
    CircleBorderImageView circleBorderImageViewNetwork;
    LinearLayout linearLayoutEmptyShoppingCart;
    LinearLayout linearLayoutOrderSuccessfulText;
    LinearLayout linearLayoutEmptyCartText;
    CircleBorderImageView circleBorderImageView;
    Button buttonBuyTickets;
    NestedScrollView scrollViewShoppingCart;
    LinearLayout linearLayoutShoppingCartTotalDetails;
    TextView textViewTotal;
    TextView textViewTotalTitle;
    Button buttonPlaceOrder;
    Button buttonApply;
    LinearLayout linearLayoutLoadingScreen;
    LinearLayout linearLayoutLoading;
    ProgressViewLayout progressViewLayoutPlacingYourOrder;
    ProgressViewLayout loadingImageView;
    ImageView imageViewPlacingYourOrder;
    ImageView imageViewLoading;
    TextView textViewLoding;
    LinearLayout linearLayoutOrderSuccessful;
    ImageView imageViewOrderSuccessful;
    Button buttonMyTickets;
    ImageView infoIcon;
    LinearLayout linearLayoutPaymentMethod;
    LinearLayout linearLayoutTotalShoppingCart;
    TextView textViewReload;
    TextView textViewSummary;
    LinearLayout linearLayoutPromoCode;
    LinearLayout linearLayoutPromoApplied;
    TextView tvPromoCode;
    ImageView imageViewCross;
    TextView textPromoCode;
    TextView textViewSignInMessage;
    TextView textViewSuccessTitle;
    TextView textViewSuccessMessage;
    TextView textViewRetrievingPaymentMethod;
    LinearLayout linearLayoutPaymentCVV;
    LinearLayout linearLayoutSecondPaymentCVV;
    EditText editTextPaymentCVV;
    EditText editTextSecondPaymentCVV;
    LinearLayout linearLayoutInfoBar;
    TextView textViewInfoBar;
    LinearLayout linearLayoutPayment;
    ImageView imageViewType;
    TextView textViewLabel;
    TextView textViewLabel2;
    RecyclerView issuerList;
    ImageViewStrip imageViewStrip;
    LinearLayout linearLayoutSummary;
    LinearLayout linearLayoutFirstCardAmount;
    LinearLayout linearLayoutSecondCardAmount;
    EditText editTextFirstCardAmount;
    EditText editTextSecondCardAmount;
    Button buttonUpdateOrder;
    EditText editTextPromoCode;
    ProgressBar progressBarLoadReloadAmount;
    ProgressViewLayout progressViewLayoutLoading;
    LinearLayout linearLayoutSubTotalShoppingCart;
    LinearLayout llDiscountShoppingCart;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvDiscountTotal;
    TextView textViewSubTotal;
    TextView tvReloadMessage;
    LinearLayout updatePaymentLinearLayout;
    List<TextView> textViewNetworkError;
    List<Button> buttonsNetwork;
    List<TextView> textViews;
    List<TextView> textViewPlacingYourOrder;
    List<TextView> textViewOrderSuccessful;
    List<TextView> textViewNoPaymentMethodsMessage;
    List<View> viewList;

    private List<EntityResult> cart = new ArrayList<>();
    /**
     * The method the order will be paid with, or null for none. It is the one passed in the
     * intent, otherwise the first suitable stored method, otherwise the picker's choice. Its
     * runtime type decides which createOrder argument it fills.
     */
    private PaymentMethod selected;
    /** The second card of a split payment, and the stored methods last loaded. */
    private Card secondCard;
    private Data methods;
    /**
     * Promotion returned for the applied code; placeOrder sends both its uuid and the object, and
     * null means no promotion.
     */
    private OfferServe offer;
    /**
     * Code as typed, stored before the request so showPromoCodeSuccess can display it.
     */
    private String offerCode;
    /**
     * Amount taken off total(), coming from a promo code or a deep-link discount, whichever
     * reported last; the shown total and the order total subtract it and clamp at zero.
     */
    private int discountPrice;
    /**
     * Google Pay is picked automatically only if this is already true when setPaymentMethods runs.
     */
    private boolean googlePayReady;
    /**
     * Main views of which showState keeps one visible; it is filled at the start of onViewCreated,
     * before the first showState call.
     */
    private final List<View> stateViews = new ArrayList<>();
    /**
     * Non-null puts the screen in reload mode, which placing the order, the success handling and
     * the clearing of the saved cart all check.
     */
    private Wallet reloadingWallet;
    /**
     * Last load limits received; when null, onDoneAmountClickListener falls back to a minimum of 1
     * and no maximum.
     */
    private WalletLoadMoneyConfig reloadLimits;
    /**
     * Chosen reload amount in cents, since a typed amount is scaled by 100; 0 means none yet,
     * which placeReloadOrder refuses.
     */
    private int reloadAmount;
    /**
     * Event bus subscription for the reload limits, made only in reload mode and ended in
     * onDestroy.
     */
    private rx.Subscription reloadConfigSubscription;

    /**
     * Takes no arguments: the fragment reads its inputs from the host activity's intent.
     */
    public static AcceptPaymentFragment newInstance() {
        return new AcceptPaymentFragment();
    }

    /**
     * Hands the base class the presenter injected in onInject rather than building a new one.
     */
    @Override
    public AcceptPaymentPresenter createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_accept_payment;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any showState call, because showState only toggles the views in this
        // list.
        stateViews.add(scrollViewShoppingCart);
        stateViews.add(linearLayoutEmptyShoppingCart);
        stateViews.add(linearLayoutLoadingScreen);
        stateViews.add(linearLayoutOrderSuccessful);
        stateViews.add(linearLayoutNetworkConnectivityError);
        // Pulling down reloads the stored methods; setPaymentMethods keeps whatever is already
        // selected.
        swipeRefreshLayout.setOnRefreshListener(this::loadPaymentMethods);
        Intent intent = requireActivity().getIntent();
        // A method passed in, e.g. by the store, is preselected, so setPaymentMethods will not
        // replace it with the first stored one.
        PaymentMethod passed = intent.getParcelableExtra("paymentMethod");
        if (passed != null) selected = passed;
        // Cart restored from its JSON; with no saved value, cart stays the empty list.
        String json = sharedPreferences.getString(CART_KEY, null);
        List<EntityResult> saved = json == null ? null : gson.fromJson(json, new TypeToken<List<EntityResult>>() {
        }.getType());
        if (saved != null) cart = saved;
        // A wallet to reload switches to the reload tab and skips the cart paths below.
        reloadingWallet = intent.getParcelableExtra("reloading_wallet");
        if (reloadingWallet != null) {
            showReload();
            return;
        }
        // An empty cart shows only the empty view and loads nothing.
        if (cart.isEmpty()) {
            showState(linearLayoutEmptyShoppingCart);
            return;
        }
        showState(scrollViewShoppingCart);
        showTotal();
        // Google Pay's client is created before its readiness is asked; the accepted types are
        // then fetched for the icon strip.
        presenter.createPaymentClientForGooglePay(requireContext());
        presenter.isGooglePayReady();
        presenter.getAcceptedPaymentMethods(cart, null);
        // A discount carried by a deep link is sent for calculation together with the intent's JWT
        // string.
        DiscountCalculationRequest discount = (DiscountCalculationRequest) intent.getParcelableExtra("deeplinkDiscount");
        if (discount != null) presenter.discountCalculation(discount, intent.getStringExtra("jwtTokenForDeeplink"));
        loadPaymentMethods();
    }

    /** The reload tab: the amounts of the wallet's load limits (or another amount within them), then the payment method. */
    private void showReload() {
        // Reuses the cart view but swaps the summary and promo rows for the reload panel.
        showState(scrollViewShoppingCart);
        constraintLayoutReload.setVisibility(View.VISIBLE);
        linearLayoutSummary.setVisibility(View.GONE);
        linearLayoutPromoCode.setVisibility(View.GONE);
        tvReloadMessage.setText(getString(R.string.payments_available, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(reloadingWallet.getAvailableAmount())));
        // Each radio button's tag holds its amount. When clearCheck fires this with no checked id,
        // findViewById returns null and the amount is left unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null) setReloadAmount((Integer) checked.getTag());
        });
        // Takes the load limits out of Data events on the bus; the subscription is in place before
        // getWalletLoadMoneyConfig is requested below.
        reloadConfigSubscription = eventBus.observeEvents(co.tallato.domain.model.common.Data.class)
                .subscribe(data -> showReloadValues(data.getWalletLoadMoneyConfig()));
        progressBarLoadReloadAmount.setVisibility(View.VISIBLE);
        presenter.getWalletLoadMoneyConfig();
        presenter.createPaymentClientForGooglePay(requireContext());
        presenter.isGooglePayReady();
        // A reload order carries no products, so cart is emptied and the accepted methods are
        // asked for this wallet.
        cart = new ArrayList<>();
        presenter.getAcceptedPaymentMethods(cart, reloadingWallet);
        // Starts at 0, so the total reads zero and placing is refused until an amount is chosen.
        setReloadAmount(0);
        loadPaymentMethods();
    }

    /**
     * Stores the limits, hides the spinner and error, and rebuilds the buttons from scratch; with
     * a null config or null values the group stays empty and reloadLimits keeps the null.
     */
    private void showReloadValues(WalletLoadMoneyConfig config) {
        reloadLimits = config;
        progressBarLoadReloadAmount.setVisibility(View.GONE);
        textViewErrorLoadingReloadValue.setVisibility(View.GONE);
        buttonRetryAutoLoad.setVisibility(View.GONE);
        radioGroup.removeAllViews();
        if (config == null || config.getValues() == null) return;
        for (Integer value : config.getValues()) {
            android.widget.RadioButton button = new android.widget.RadioButton(getContext());
            // Generated ids keep the buttons distinct inside the RadioGroup, and the tag carries
            // the amount that the check listener reads back.
            button.setId(View.generateViewId());
            button.setTag(value);
            button.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(value));
            radioGroup.addView(button);
        }
    }

    /**
     * Shows the amount as the total and clears any earlier reload error.
     */
    private void setReloadAmount(int amount) {
        reloadAmount = amount;
        textViewReloadError.setVisibility(View.GONE);
        textViewTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount));
    }

    /**
     * Needs a positive amount and a method; with no method it opens the picker instead. The
     * wallet's uuid and reloadAmount go to createOrder, and only a Card, Google Pay or PayPal
     * method is passed on; any other type leaves those arguments null.
     */
    private void placeReloadOrder() {
        if (reloadAmount <= 0) {
            textViewReloadError.setText(R.string.shopping_cart_reload_choose_amount);
            textViewReloadError.setVisibility(View.VISIBLE);
            return;
        }
        if (selected == null) {
            onButtonClick();
            return;
        }
        presenter.createOrder(cart, null, reloadingWallet.getUuid(), false,
                selected instanceof Card ? (Card) selected : null, null, null, null, null, null,
                selected instanceof GooglePay ? (GooglePay) selected : null, null,
                reloadAmount, "", 0, 0,
                selected instanceof BraintreePaypalPaymentMethod ? (BraintreePaypalPaymentMethod) selected : null,
                null, null, false, confHelper.getOrganization().getUuid());
    }

    /**
     * Uses the legacy uuid of the first cart item's organization when there is one, otherwise the
     * configured organization, which is also the case in reload mode with its empty cart.
     */
    private void loadPaymentMethods() {
        String organization = !cart.isEmpty() && cart.get(0).getOrganization() != null ? cart.get(0).getOrganization().getLegacyUuid() : confHelper.getOrganization().getUuid();
        presenter.loadPaymentMethods(organization);
    }

    /**
     * Shows the given view and hides every other view in stateViews.
     */
    private void showState(View visible) {
        for (View v : stateViews) v.setVisibility(v == visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sum of sale price times quantity: 250 x 2 plus 100 x 1 gives 600, and an empty cart gives 0.
     */
    private int total() {
        int total = 0;
        for (EntityResult item : cart) total += item.getSalePrice() * item.getQuantity();
        return total;
    }

    /**
     * Rebuilds one row per cart item, then fills in the subtotal, total and discount.
     */
    private void showTotal() {
        linearLayoutShoppingCartTotalDetails.removeAllViews();
        for (EntityResult item : cart) {
            linearLayoutShoppingCartTotalDetails.addView(new TotalDetailsItemView(requireContext(), new TotalDetails.Builder()
                    .setTitle(item.getName()).setQuantity(item.getQuantity() + "x")
                    .setPrice(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(item.getSalePrice() * item.getQuantity())).build()));
        }
        // The subtotal shows the full sum, while the total subtracts the discount and is shown
        // clamped at zero: 600 with 700 off shows 0.
        int total = total() - discountPrice;
        textViewSubTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(total()));
        textViewTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(Math.max(total, 0)));
        llDiscountShoppingCart.setVisibility(discountPrice > 0 ? View.VISIBLE : View.GONE);
        tvDiscountTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(discountPrice));
    }

    /**
     * Redraws the chosen method whenever methods load or a choice is made, and stops the loading
     * row and the refresh spinner.
     */
    private void showSelected() {
        linearLayoutPaymentMethodsLoading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        textViewNoPaymentMethods.setVisibility(selected == null ? View.VISIBLE : View.GONE);
        textViewNoPaymentMethods.setText(R.string.shopping_cart_no_payment_method);
        // Splitting needs a selected card, at least two stored cards and a configured maximum
        // above one.
        boolean splittable = selected instanceof Card && methods != null && methods.cards != null && methods.cards.size() > 1
                && confHelper.getMaxSplitPayments() > 1;
        splitPaymentSwitch.setVisibility(splittable ? View.VISIBLE : View.GONE);
        // Unchecked when not splittable, so the call below hides the split rows.
        if (!splittable) splitPaymentSwitch.setChecked(false);
        onClickSplitPayments();
        linearLayoutPaymentMethods.setVisibility(selected == null ? View.GONE : View.VISIBLE);
        // Cleared first so the text of an earlier method does not linger under a type that sets
        // fewer fields.
        textViewCardNumber.setText(null);
        textViewCardExpiration.setText(null);
        if (selected instanceof Card) {
            Card card = (Card) selected;
            textViewCardLabel.setText(TextUtils.isEmpty(card.getNickname()) ? card.getTypeName() : card.getNickname());
            // A missing last four still shows the mask on its own.
            textViewCardNumber.setText("**** " + (card.getLastFour() == null ? "" : card.getLastFour()));
            textViewCardExpiration.setText(card.getExpirationDate());
        } else if (selected instanceof BraintreePaypalPaymentMethod) {
            textViewCardLabel.setText("PayPal");
            textViewCardNumber.setText(((BraintreePaypalPaymentMethod) selected).getEmail());
        } else if (selected instanceof GooglePay) {
            textViewCardLabel.setText("Google Pay");
        } else if (selected instanceof Wallet) {
            Wallet wallet = (Wallet) selected;
            textViewCardLabel.setText(wallet.getWalletNickName() != null ? wallet.getWalletNickName() : wallet.getNickName());
            textViewCardNumber.setText(getString(R.string.payments_available, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(wallet.getAvailableAmount())));
        } else if (selected instanceof Ideal) {
            textViewCardLabel.setText("iDEAL");
        } else if (selected instanceof Incomm) {
            textViewCardLabel.setText(R.string.receipt_payment_method_cash);
        } else if (selected != null) {
            // Other types, such as DotPay or PayNearMe, show their class name.
            textViewCardLabel.setText(selected.getClass().getSimpleName());
        }
        // The CVV row is hidden on every redraw; showCvvRequiredEditTextDialog shows it again.
        linearLayoutPaymentCVV.setVisibility(View.GONE);
    }

    // AcceptPaymentView

    @Override
    public void showLoadingPaymentMethods() {
        linearLayoutPaymentMethodsLoading.setVisibility(View.VISIBLE);
        linearLayoutPaymentMethods.setVisibility(View.GONE);
        textViewNoPaymentMethods.setVisibility(View.GONE);
    }

    /**
     * Stores the methods; with nothing selected it takes the first card, else the first PayPal
     * account, else Google Pay if it is already reported ready. The other types are never picked
     * here.
     */
    @Override
    public void setPaymentMethods(Data data) {
        methods = data;
        if (selected == null) {
            if (data.cards != null && !data.cards.isEmpty()) selected = data.cards.get(0);
            else if (data.paypalList != null && !data.paypalList.isEmpty()) selected = data.paypalList.get(0);
            else if (data.googlePay != null && googlePayReady) selected = data.googlePay;
            // the ways paid outside the app (iDEAL, DotPay, PayNearMe, InComm) the person chooses through Change
        }
        showSelected();
    }

    /**
     * Stops both spinners, then shows the error line and a dialog.
     */
    @Override
    public void showLoadingPaymentMethodsErrorDialog(String message) {
        linearLayoutPaymentMethodsLoading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        textViewErrorLoadingPaymentMethod.setVisibility(View.VISIBLE);
        showDefaultErrorDialog(message);
    }

    @Override
    public void showLoadingPaymentMethodsErrorDialog() {
        showLoadingPaymentMethodsErrorDialog(getString(R.string.something_went_wrong));
    }

    /**
     * Passes the accepted types to the presenter so it can look up their icons.
     */
    @Override
    public void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods) {
        presenter.getImageResForSupportedPaymentTypes(acceptedPaymentMethods);
    }

    /**
     * Toggles the strip by whether any icon ids came back.
     */
    @Override
    public void showStripView(List<Integer> imageResIds, List<String> paymentTypesWithoutIcon) {
        imageViewStrip.setVisibility(imageResIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAddPaymentMethodsScreenPresent(boolean present) {
    }

    @Override
    public void initializeBrainTree(String token) {
    }

    /**
     * Read by setPaymentMethods when it picks a default method.
     */
    @Override
    public void setGooglePayReady(boolean ready) {
        googlePayReady = ready;
    }

    /**
     * Offers the retry button, which calls retryAutoload.
     */
    @Override
    public void showReloadValueFetchError() {
        textViewErrorLoadingReloadValue.setVisibility(View.VISIBLE);
        buttonRetryAutoLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progressViewLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressViewLayoutLoading.setVisibility(View.GONE);
    }

    /**
     * Replaces the cart view with the placing-order view.
     */
    @Override
    public void showPlacingOrderView() {
        showState(linearLayoutLoadingScreen);
    }

    /**
     * Returns to the cart view, hiding the placing and success views.
     */
    @Override
    public void hidePlacingOrderView() {
        showState(scrollViewShoppingCart);
    }

    /**
     * Returns to the cart before showing the generic error.
     */
    @Override
    public void showPlacingOrderWithError() {
        hidePlacingOrderView();
        showDefaultErrorDialog(getString(R.string.something_went_wrong));
    }

    /**
     * Returns to the cart; no dialog is shown once the fragment has lost its context.
     */
    @Override
    public void showPlacingOrderWithError(String title, String message) {
        hidePlacingOrderView();
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    @Override
    public void showPlacingOrderWithDeviceTimeError() {
        hidePlacingOrderView();
        showDeviceTimeErrorDialog();
    }

    /**
     * Returns to the cart with the CVV field shown and focused; the next tap on place order copies
     * its text into the selected card.
     */
    @Override
    public void showCvvRequiredEditTextDialog(Card card) {
        hidePlacingOrderView();
        linearLayoutPaymentCVV.setVisibility(View.VISIBLE);
        editTextPaymentCVV.requestFocus();
    }

    @Override
    public void showDeviceLostOrStolenErrorDialog() {
        showDeviceLostOrStolenError();
    }

    /**
     * The dialog cannot be dismissed; OK ends the session through closeSession.
     */
    @Override
    public void showDeviceLostOrStolenError() {
        hidePlacingOrderView();
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.device_lost_stolen_title)
                .content(co.tallato.sdk.R.string.device_lost_stolen_body)
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> closeSession())
                .show();
    }

    /**
     * Shows the generic error dialog after returning to the cart.
     */
    @Override
    public void showAppUpdateDialog() {
        hidePlacingOrderView();
        showDefaultErrorDialog(getString(R.string.something_went_wrong));
    }

    /**
     * Cannot be cancelled; OK closes the session.
     */
    @Override
    public void showSessionExpiredError(String message) {
        hidePlacingOrderView();
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> closeSession())
                .show();
    }

    /**
     * Shares its progress view with showLoading.
     */
    @Override
    public void setPromoCodeProgressViewVisibility(int visibility) {
        progressViewLayoutLoading.setVisibility(visibility);
    }

    /**
     * Keeps the offer, asks the presenter for its discount on this cart, swaps the code entry for
     * the applied row and redraws the totals.
     */
    @Override
    public void showPromoCodeSuccess(OfferServe offerServe) {
        offer = offerServe;
        discountPrice = presenter.getDiscountPrice(offerServe, cart);
        linearLayoutPromoCode.setVisibility(View.GONE);
        linearLayoutPromoApplied.setVisibility(View.VISIBLE);
        textPromoCode.setText(offerCode);
        showTotal();
    }

    /**
     * Forgets the offer and code, then shows the message.
     */
    @Override
    public void showPromoCodeError(String message) {
        offer = null;
        offerCode = null;
        showDefaultErrorDialog(message);
    }

    /**
     * The discount is the difference of the two prices: 1000 and 800 give 200 off.
     */
    @Override
    public void showUpdatedSummaryWithDiscount(DiscountData discountData) {
        discountPrice = discountData.getOriginalPrice() - discountData.getDiscountPrice();
        showTotal();
    }

    @Override
    public void handleErrorOnDiscountCalculation(String message) {
        showDefaultErrorDialog(message);
    }

    @Override
    public void showOrderSuccessful(List<EntityResult> entityResults, PaymentTypes paymentType, IncommBarcodeDetail barcodeDetail, String orderUuid) {
        // The amount paid is computed before cart is emptied, since total() reads cart: 600 with
        // 100 off gives 500.
        int paid = Math.max(total() - discountPrice, 0);
        // Only a cart order clears the saved cart.
        if (reloadingWallet == null) sharedPreferences.edit().putString(CART_KEY, null).apply();
        cart = new ArrayList<>();
        showState(linearLayoutOrderSuccessful);
        // A reload shows wallet loaded and a stored card shows order placed; every other type,
        // null included, gets the incomm_message_after_ticket_transaction_complete text.
        textViewSuccessMessage.setText(reloadingWallet != null ? getString(R.string.shopping_cart_wallet_loaded)
                : paymentType == PaymentTypes.STORED_CARD ? getString(R.string.shopping_cart_order_placed)
                : getString(R.string.incomm_message_after_ticket_transaction_complete));
        // For InComm with a barcode, the account number is appended and the retailer screen opens
        // with the amount paid, in total()'s units, and the order uuid.
        if (paymentType == PaymentTypes.INCOMM && barcodeDetail != null) {
            // the barcode to pay with in cash, and the stores that take it
            textViewSuccessMessage.append("\n" + barcodeDetail.getAccountNumber());
            Intent intent = new Intent(getContext(), SelectRetailerActivity.class);
            intent.putExtra("INCOMM_BARCODE_DETAIL", barcodeDetail);
            intent.putExtra("ORDER_INCOMM_AMOUNT", paid);
            intent.putExtra("INTENT_INCOMM_ORDER_UUID", orderUuid);
            startActivity(intent);
        }
    }

    /**
     * Lists the issuer names in order; the tapped position indexes back into issuers for
     * makePayment, and cancel returns to the cart view.
     */
    @Override
    public void showIssuerPopUp(String orderUuid, List<Issuer> issuers, PurchaseRequestValues purchaseRequestValues) {
        if (getContext() == null) return;
        List<String> names = new ArrayList<>();
        for (Issuer issuer : issuers) names.add(issuer.getName());
        new MaterialDialog.Builder(getContext())
                .items(names)
                .itemsCallback((dialog, itemView, position, text) -> presenter.makePayment(orderUuid, issuers.get(position).getId(), purchaseRequestValues))
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> hidePlacingOrderView())
                .show();
    }

    /**
     * The page is titled with the method label currently on screen, and its return arrives under
     * REQUEST_PAYMENT_PAGE.
     */
    @Override
    public void launchWebViewPaymentsFlow(PaymentTypes paymentType, String url, String redirectUrl) {
        // the payment's own page; the order is paid there or stays pending (the history shows which)
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", textViewCardLabel.getText().toString());
        startActivityForResult(intent, REQUEST_PAYMENT_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a list under selected_card, and its first element becomes the
        // selection.
        if (requestCode == REQUEST_SELECT_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<PaymentMethod> chosen = data.getParcelableArrayListExtra("selected_card");
            if (chosen != null && !chosen.isEmpty()) {
                selected = chosen.get(0);
                showSelected();
            }
        } else if (requestCode == REQUEST_SELECT_PAYMENT) {
            loadPaymentMethods();
        } else if (requestCode == REQUEST_SELECT_SECOND_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<PaymentMethod> chosen = data.getParcelableArrayListExtra("selected_card");
            if (chosen != null && !chosen.isEmpty() && chosen.get(0) instanceof Card) secondCard = (Card) chosen.get(0);
            onClickSplitPayments();
        } else if (requestCode == REQUEST_PAYMENT_PAGE) {
            showOrderSuccessful(cart, null, null, null);
        }
    }

    // Handlers bound by AcceptPaymentFragment_ViewBinding

    void onOtherClickListener() {
        // Opens the panel for typing another amount.
        constraintLayoutReloadAmount.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the load limits again after a failed fetch.
     */
    void retryAutoload() {
        presenter.getWalletLoadMoneyConfig();
    }

    /**
     * Parses the typed amount exactly into cents: "12.5" gives 1250, while "12.345", a fraction of
     * a cent, or "abc" gives -1, which the range check rejects under the default minimum of 1.
     */
    void onDoneAmountClickListener() {
        int amount;
        try {
            amount = new java.math.BigDecimal(editTextReloadAmount.getText().toString().trim()).movePointRight(2).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            amount = -1;
        }
        // With no limits the minimum is 1 and there is no maximum, and the error message then
        // shows an empty maximum.
        int min = reloadLimits == null || reloadLimits.getMinWalletLoadValue() == null ? 1 : reloadLimits.getMinWalletLoadValue();
        Integer max = reloadLimits == null ? null : reloadLimits.getMaxWalletLoadValue();
        if (amount < min || max != null && amount > max) {
            textViewReloadError.setText(getString(R.string.shopping_cart_reload_limits, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(min),
                    max == null ? "" : confHelper.getConfigurationPurchaseOptionsCurrencySymbol(max)));
            textViewReloadError.setVisibility(View.VISIBLE);
            return;
        }
        // Clears the preset choice, whose listener ignores the empty check, before setting the
        // typed amount.
        radioGroup.clearCheck();
        setReloadAmount(amount);
        textViewReloadAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount));
        constraintLayoutReloadAmount.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Hides the panel without changing the amount.
     */
    void onCloseAmountClickListener() {
        constraintLayoutReloadAmount.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * When split is on and the second card is unset or equal to the selection, the first other
     * stored card is taken: with cards A, B and C and A selected, it is B.
     */
    void onClickSplitPayments() {
        boolean split = splitPaymentSwitch.isChecked();
        if (split && (secondCard == null || secondCard.equals(selected))) {
            secondCard = null;
            for (Card card : methods.cards) if (secondCard == null && !card.equals(selected)) secondCard = card;
        }
        if (secondCard != null) {
            textViewSecondCardLabel.setText(TextUtils.isEmpty(secondCard.getNickname()) ? secondCard.getTypeName() : secondCard.getNickname());
            textViewSecondCardNumber.setText("**** " + secondCard.getLastFour());
            textViewSecondCardExpiration.setText(secondCard.getExpirationDate());
            // Tapping the second card opens the picker under REQUEST_SELECT_SECOND_PAYMENT.
            linearLayoutSecondPaymentMethods.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PaymentMethodsActivity.class);
                intent.putExtra("shopping_cart_intent", true);
                startActivityForResult(intent, REQUEST_SELECT_SECOND_PAYMENT);
            });
        }
        // The second card row and both amount rows follow the switch.
        linearLayoutSecondPaymentMethods.setVisibility(split ? View.VISIBLE : View.GONE);
        linearLayoutFirstCardAmount.setVisibility(split ? View.VISIBLE : View.GONE);
        linearLayoutSecondCardAmount.setVisibility(split ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the payment methods screen in shopping-cart mode; its result arrives under
     * REQUEST_SELECT_PAYMENT.
     */
    void onButtonClick() {
        Intent intent = new Intent(getContext(), PaymentMethodsActivity.class);
        intent.putExtra("shopping_cart_intent", true);
        startActivityForResult(intent, REQUEST_SELECT_PAYMENT);
    }

    /**
     * Closes checkout after opening the store.
     */
    void onBuyTicketsButtonClick() {
        startActivity(new Intent(getContext(), BuyTicketsActivity.class));
        requireActivity().finish();
    }

    /**
     * Reload mode goes to placeReloadOrder. With no method, the picker opens only when payment is
     * mandatory; otherwise the order is placed with no method.
     */
    void onPlaceOrderButtonClick() {
        if (reloadingWallet != null) {
            placeReloadOrder();
            return;
        }
        if (selected == null && confHelper.isPaymentMandatory()) {
            onButtonClick();
            return;
        }
        Card card = selected instanceof Card ? (Card) selected : null;
        // The CVV typed after showCvvRequiredEditTextDialog is copied into the card.
        if (card != null && linearLayoutPaymentCVV.getVisibility() == View.VISIBLE) {
            card.setCvv(editTextPaymentCVV.getText().toString());
        }
        // Cart total less the discount, clamped at zero.
        double purchaseTotal = Math.max(total() - discountPrice, 0);
        // A Google Pay method without a payload opens the payment sheet for the total as a whole
        // number, and the order is placed only from its callback.
        if (selected instanceof GooglePay && ((GooglePay) selected).getGoogle3DSPaylaod() == null) {
            // Google Pay's sheet first; its token pays the order
            presenter.getPaymentClient().loadPaymentData(presenter.getPaymentDataRequest(String.valueOf((int) purchaseTotal)))
                    .addOnCompleteListener(task -> {
                        // A failed or cancelled sheet places nothing and leaves the screen as it
                        // is.
                        if (!task.isSuccessful() || task.getResult() == null) return;
                        try {
                            // The token is read from paymentMethodData.tokenizationData.token in
                            // the returned JSON and wrapped in a new GooglePay for placeOrder.
                            String token = new JSONObject(task.getResult().toJson()).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData").getString("token");
                            placeOrder(null, null, new GooglePay(token), purchaseTotal);
                        } catch (JSONException e) {
                            showPlacingOrderWithError();
                        }
                    });
            return;
        }
        Card second = null;
        // For a split, each card gets the cents typed in its own amount field.
        if (card != null && splitPaymentSwitch.isChecked() && secondCard != null) {
            second = secondCard;
            card.setAmount(cents(editTextFirstCardAmount));
            second.setAmount(cents(editTextSecondCardAmount));
        }
        placeOrder(card, second, selected instanceof GooglePay ? (GooglePay) selected : null, purchaseTotal);
    }

    /** An amount typed in the currency's units, in cents (0 when not a number). */
    private static int cents(EditText field) {
        // Rounding rather than truncating absorbs the small error of the double product; "7.5"
        // gives 750.
        try {
            return (int) Math.round(Double.parseDouble(field.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills each type-specific createOrder argument by the selection's runtime type, and passes
     * the offer's uuid, the offer itself and the total cast to int.
     */
    private void placeOrder(Card card, Card second, GooglePay googlePay, double purchaseTotal) {
        presenter.createOrder(cart,
                offer != null ? offer.getUuid() : null, null, false,
                card, second,
                selected instanceof Ideal ? (Ideal) selected : null,
                selected instanceof DotPay ? (DotPay) selected : null,
                selected instanceof PayNearMe ? (PayNearMe) selected : null,
                selected instanceof Incomm ? (Incomm) selected : null,
                googlePay,
                selected instanceof Wallet ? (Wallet) selected : null,
                (int) purchaseTotal, "", 0, 0,
                selected instanceof BraintreePaypalPaymentMethod ? (BraintreePaypalPaymentMethod) selected : null,
                offer, null, false, confHelper.getOrganization().getUuid());
    }

    /**
     * Ignores a blank code, and stores the code before the request so a success can display it.
     */
    void onPromoCodeApplyButtonClick() {
        String code = editTextPromoCode.getText().toString().trim();
        if (code.isEmpty()) return;
        offerCode = code;
        hideKeyboard();
        presenter.applyPromoCode(code, cart);
    }

    /**
     * Starts a fresh task, so back does not return to checkout.
     */
    void onMyTicketsButtonClick() {
        Intent intent = new Intent(getContext(), UseTicketsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Drops the promotion and its discount, empties the field, shows the entry row again and
     * redraws the totals.
     */
    void onPromoCodeRemoveClick() {
        offer = null;
        offerCode = null;
        discountPrice = 0;
        editTextPromoCode.setText(null);
        linearLayoutPromoApplied.setVisibility(View.GONE);
        linearLayoutPromoCode.setVisibility(View.VISIBLE);
        showTotal();
    }

    /**
     * Recomputes the totals only.
     */
    void onUpdateButtonClick() {
        showTotal();
    }

    /**
     * Returns to the cart view and reloads the stored methods.
     */
    void onRetryButtonClick() {
        showState(scrollViewShoppingCart);
        loadPaymentMethods();
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription, which exists only in reload mode, and the presenter's work
        // before the fragment is destroyed.
        if (reloadConfigSubscription != null) reloadConfigSubscription.unsubscribe();
        presenter.unSubscribe();
        super.onDestroy();
    }
}
