/*
 * Binds a list of purchasable products to card rows in a RecyclerView, and serves both the buy
 * screen and the shopping cart, switching behavior on the runtime type of the owning fragment. A
 * parallel array of quantity strings, one per row, is written by the plus/minus buttons and the
 * quantity text watcher, and is read by add-to-cart and express checkout. A map of product uuid to
 * quantity already in the cart is rebuilt from the JSON list kept in shared preferences. That map
 * caps the plus button and disables add-to-cart once the cart holds a product's maximum. Taps hand
 * the chosen product to the fragment for alerts, subscriptions, cart handling or payment, and
 * report the event to analytics. updateProductList must run before any bind, since it sizes the
 * quantity array that every row indexes.
 */
package co.tallato.buy_tickets;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.CustomerMobileApp;
import co.tallato.add_payment_card.Helper.TextWatcherHelper;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.AccessibilityDelegate;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.config.ChildOrganization;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.model.subscriptions.InputFields;
import co.tallato.shopping_cart_new.NewShoppingCartActivityFragment;
import co.tallato.tgt.R;
import co.tallato.widgets.GlideRotationTransformation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Each row's buttons and watchers read and write the shared list, quantity array and cart map, so
 * all three must keep the same index and uuid meaning across rebinds.
 */
public class BuyProductsAdapter extends RecyclerView.Adapter<ProductNewViewHolder> {

    /**
     * Owned list that updateProductList refills in place. The same list object is handed to the
     * cart fragment, and its items are mutated directly (quantity, subscription flag, input
     * fields).
     */
    private final List<EntityResult> entityResults = new ArrayList<>();

    /**
     * This and the other injected fields are filled by the component inject call in the
     * constructor and are null until then.
     */
    @Inject
    ConfHelper confHelper;

    @Inject
    Gson gson;

    @Inject
    Application application;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    private final Fragment fragment;
    /**
     * One string per adapter position, parallel to entityResults. It may hold an empty string
     * while the user edits, so every reader checks for emptiness before Integer.parseInt.
     */
    private String[] quantities;
    /**
     * Only chooses which label the subscription switch shows; it does not change what the switch
     * stores.
     */
    private boolean autoRenew;
    private final Context context;
    /**
     * Letters and digits only. The star quantifier lets an empty string match, so enableButtons
     * tests emptiness separately.
     */
    private String validationPattern = "^[a-zA-Z0-9]*$";
    /**
     * Product uuid to quantity already in the stored cart. It is empty when nothing is stored.
     */
    private Map<String, Integer> cartQuantityMap;

    /**
     * Combined with the store-screen config flag in onBindViewHolder to choose between the Google
     * Pay layout and the buy-now button.
     */
    private boolean googlePayReady;

    /**
     * Rebinds every row, because the Google Pay / buy-now choice is only made during binding.
     */
    protected void setGooglePayReady(boolean googlePayReady) {
        this.googlePayReady = googlePayReady;
        notifyDataSetChanged();
    }

    /**
     * Injection must happen before getCartQuantityMapping, which uses the injected preferences and
     * Gson. The fragment must already be attached: getActivity() is dereferenced to take the
     * application context, which is then used for all resources and system services.
     */
    public BuyProductsAdapter(Fragment fragment, boolean autoRenew) {
        CustomerMobileApp.Companion
                .getComponent()
                .inject(this);
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
        this.autoRenew = autoRenew;
        cartQuantityMap = new HashMap<>();
        getCartQuantityMapping();
    }

    /**
     * The thumb is always light gray, and the track follows the checked state: accent when on,
     * warm gray when off. It is called both at bind time and inside the click handler, after the
     * switch has already toggled, so the color matches the new state.
     */
    void setSwitchCompactColor(SwitchCompat sw) {
        sw.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.bt_very_light_gray)));
        if (sw.isChecked()) {
            sw.setTrackTintList(ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
        } else {
            sw.setTrackTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.warm_grey)));
        }
    }

    /**
     * Skips the dialog when the fragment is detached, since the dialog builder needs a live
     * activity.
     */
    public void showShoppingCartFullErrorDialog() {
        if (fragment != null && fragment.getActivity() != null) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.buy_tickets_popup_order_limit_reached)
                    .content(R.string.buy_tickets_popup_order_limit_reached_msg)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.getDataThemeAccentColor())
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Hides both input fields and their layouts, for rows that need no license or spot entry and
     * for cart rows.
     */
    void hideLicenseSpot(ProductNewViewHolder holder) {
        holder.spotNoET.setVisibility(View.GONE);
        holder.licenseNoInputLayout.setVisibility(View.GONE);
        holder.spotNoInputLayout.setVisibility(View.GONE);
        holder.licenseNoET.setVisibility(View.GONE);
    }

    /**
     * Both fields must be non-empty and match the letters-and-digits pattern. For example, "AB12"
     * with "7" enables all three buttons, while "AB-12" or an empty spot disables them. When
     * disabled, add-to-cart and buy-now are tinted with the accent color at alpha 26 of 255 (about
     * 10 percent). When enabled, add-to-cart takes the data accent and buy-now's tint is cleared
     * to null. The Google Pay layout only toggles its enabled state.
     */
    void enableButtons(TextInputEditText licensePlateEditText, TextInputEditText spotNumberEditText, Button buttonAddToCart, RelativeLayout googlePayButton, Button buttonBuyNow) {
        if (licensePlateEditText.getText().toString().equals("") || spotNumberEditText.getText().toString().equals("") ||
                !licensePlateEditText.getText().toString().matches(validationPattern) || !spotNumberEditText.getText().toString().matches(validationPattern)) {
            int alphaColour = ColorUtils.setAlphaComponent((confHelper.getAccentThemeBacgroundColor()), 26);
            buttonAddToCart.setBackgroundTintList(ColorStateList.valueOf(alphaColour));
            buttonAddToCart.setEnabled(false);
            googlePayButton.setEnabled(false);
            buttonBuyNow.setEnabled(false);
            buttonBuyNow.setBackgroundTintList(ColorStateList.valueOf(alphaColour));
        } else {
            buttonAddToCart.setEnabled(true);
            googlePayButton.setEnabled(true);
            buttonBuyNow.setEnabled(true);
            buttonAddToCart.setBackgroundTintList(ColorStateList.valueOf(confHelper.getDataThemeAccentColor()));
            buttonBuyNow.setBackgroundTintList((null));
        }
    }

    /**
     * update quantity when a product is added or removed from cart.
     */

    public void getCartQuantityMapping() {
        // Cleared first so products no longer in the stored cart drop out of the map. With no
        // stored string, Gson returns null and the map stays empty. Duplicate uuids keep the
        // quantity of the last entry, because put overwrites.
        cartQuantityMap.clear();
        String entityResultList = sharedPreferences.getString("entity_result_list", null);
        List<EntityResult> entityResults = gson.fromJson(entityResultList, new TypeToken<List<EntityResult>>() {
        }.getType());
        if (entityResults != null && !entityResults.isEmpty()) {
            for (EntityResult result : entityResults) {
                cartQuantityMap.put(result.getUuid(), result.getQuantity());
            }

        }
    }

    /**
     * Reloads from preferences and rebinds, so the plus-button and add-to-cart limits reflect the
     * current cart.
     */
    public void updateCartQuantityMap() {
        getCartQuantityMapping();
        notifyDataSetChanged();
    }

    /**
     * Needs updateProductList to have created the array first. It resets every row to "1" but
     * requests no rebind, so the fields show the new value at their next bind.
     */
    public void resetQuantities() {
        for (int i = 0; i < quantities.length; i++) {
            quantities[i] = "1";
        }
    }

    /**
     * Rows with a stored quantity keep it. A zero quantity becomes "0" in the cart fragment, which
     * is also sent the updated list for each such row; elsewhere it becomes "1". For example,
     * quantities 2, 0, 5 give "2", "1", "5" on the buy screen and "2", "0", "5" in the cart. The
     * items are shared with the caller's list, so setQuantity there also changes this adapter's
     * copy.
     */
    public void updateProductList(List<EntityResult> entityResults) {
        quantities = new String[entityResults.size()];
        this.entityResults.clear();
        this.entityResults.addAll(entityResults);
        for (int i = 0; i < entityResults.size(); i++) {
            if (entityResults.get(i).getQuantity() != 0) {
                quantities[i] = String.valueOf(entityResults.get(i).getQuantity());
            } else if (fragment instanceof NewShoppingCartActivityFragment) {
                quantities[i] = "0";
                entityResults.get(i).setQuantity(0);
                ((NewShoppingCartActivityFragment) fragment).updateEntityResultList(this.entityResults);
            } else {
                // If quantity is not available for the product then default quantity will be shown.
                quantities[i] = "1";
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ProductNewViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_products, viewGroup, false);
        return new ProductNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductNewViewHolder holder, final int position) {

        // The sale price is formatted with the configured currency symbol by the config helper.
        holder.textViewProductAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(entityResults.get(holder.getAdapterPosition()).getSalePrice()));

        // The switch appears only when the product carries a subscription with
        // subscription_allowed true. Its checked state comes from the product's createSubscription
        // flag.
        if (holder.subscribe != null && entityResults.get(position).getSubscription() != null && entityResults.get(position).getSubscription().getSubscription_allowed()) {
            if (entityResults.get(position).getCreateSubscription()) {
                holder.subscribe.setChecked(true);
            } else {
                holder.subscribe.setChecked(false);
            }
            holder.subscribe.setVisibility(View.VISIBLE);
            setSwitchCompactColor(holder.subscribe);
            holder.subscribeText.setVisibility(View.VISIBLE);
            if (autoRenew) {
                holder.subscribeText.setText(context.getString(R.string.pass_auto_renewals_auto_renew));
            } else {
                holder.subscribeText.setText(context.getString(R.string.buy_tickets_popup_subscribe_button));
            }
        } else {
            holder.subscribe.setVisibility(View.GONE);
            holder.subscribeText.setVisibility(View.GONE);
        }

        // Stores the toggled value on the product. In the cart it pushes the whole list to the
        // fragment, then refreshes the card description so the renewal state is read out
        // correctly.
        holder.subscribe.setOnClickListener(view -> {
            setSwitchCompactColor(holder.subscribe);
            entityResults.get(position).setCreateSubscription(holder.subscribe.isChecked());
            if (fragment instanceof NewShoppingCartActivityFragment)
                ((NewShoppingCartActivityFragment) fragment).updateEntityResultList(entityResults);
            updateCardContentDescription(holder);
        });

        // TextUtils.isEmpty treats null and "" alike, so either falls back to the label name.
        if (!TextUtils.isEmpty(entityResults.get(holder.getAdapterPosition()).getName())) {
            holder.textViewProductName.setText(entityResults.get(holder.getAdapterPosition()).getName());
        } else {
            holder.textViewProductName.setText(entityResults.get(holder.getAdapterPosition()).getLabelName());
        }
        holder.textViewProductShortDescription.setText(entityResults.get(holder.getAdapterPosition()).getShortDescription());
        holder.boundPosition = holder.getAdapterPosition();

        // setText fires the quantity text watcher, which writes back into the array and, in the
        // cart, pushes the list to the fragment. So the text is only rewritten when it differs.
        // For example, a field showing "3" with an array value of "3" is left alone. An empty side
        // is copied straight across, so parseInt never sees "".
        if (TextUtils.isEmpty(holder.textViewQuantity.getText()) || TextUtils.isEmpty(quantities[holder.getAdapterPosition()])) {
            holder.textViewQuantity.setText(quantities[holder.getAdapterPosition()]);
        } else if (Integer.parseInt(holder.textViewQuantity.getText().toString()) != Integer.parseInt(quantities[holder.getAdapterPosition()])) {
            holder.textViewQuantity.setText(quantities[holder.getAdapterPosition()]);
        }

        // The spot field starts empty and unfocused on every bind. The license field, by contrast,
        // is refilled from the fragment further down.
        holder.spotNoET.setText("");
        holder.spotNoET.clearFocus();

        // The new count q is added to what the cart already holds for this uuid. A maximum of 0
        // means no per-product limit beyond 20 in the field. For example, with a maximum of 5, 3
        // in the cart and 1 shown, q is 2 and the total is 5. The field then shows 2, and the plus
        // button is dimmed and disabled because the total equals the maximum.
        holder.buttonPlus.setOnClickListener(v -> {
            int q = Integer.parseInt(holder.textViewQuantity.getText().toString()) + 1;
            EntityResult entityResult = entityResults.get(holder.getAdapterPosition());
            int existingQuantity = q;

            if (cartQuantityMap.containsKey(entityResult.getUuid()))
                existingQuantity = cartQuantityMap.get(entityResult.getUuid()) + q;

            if ((q <= 20 && entityResult.getMaxQuantityForPurchase() == 0) || existingQuantity <= entityResult.getMaxQuantityForPurchase()) {
                holder.textViewQuantity.setText(String.valueOf(q));
                updateCardContentDescription(holder);

                if (existingQuantity == entityResult.getMaxQuantityForPurchase()) {
                    holder.buttonPlus.setAlpha(0.3f);
                    holder.buttonPlus.setEnabled(false);
                }
            }

        });

        // The field never goes below 1. Plus is re-enabled once the cart-plus-field total drops
        // under the maximum. For example, with a maximum of 5, 3 in the cart and 2 shown, q
        // becomes 1, the total is 4, and plus returns to full alpha.
        holder.buttonMinus.setOnClickListener(v -> {
            int q = Integer.parseInt(holder.textViewQuantity.getText().toString()) - 1;
            EntityResult entityResult = entityResults.get(holder.getAdapterPosition());
            int existingQuantity = q;

            if (cartQuantityMap.containsKey(entityResult.getUuid()))
                existingQuantity = cartQuantityMap.get(entityResult.getUuid()) + q;

            if (q >= 1) {
                holder.textViewQuantity.setText(String.valueOf(q));
                updateCardContentDescription(holder);
                if (existingQuantity < entityResult.getMaxQuantityForPurchase()) {
                    holder.buttonPlus.setAlpha(1);
                    holder.buttonPlus.setEnabled(true);
                }
            }

        });

        // onTextChanged stores the raw text. afterTextChanged stores it again and copies non-empty
        // text into the product's quantity. The cart fragment is also sent the list, while the buy
        // screen only updates the product. A holder with no position yields -1, and the array
        // access then throws ArrayIndexOutOfBoundsException, a subclass of the caught type, so it
        // is logged.
        holder.textViewQuantity.addTextChangedListener(new TextWatcherHelper() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    quantities[holder.getAdapterPosition()] = s.toString();
                    if (fragment instanceof NewShoppingCartActivityFragment) {
                        if (!s.toString().isEmpty()) {
                            entityResults.get(holder.getAdapterPosition()).setQuantity(Integer.parseInt(s.toString()));
                            ((NewShoppingCartActivityFragment) fragment).updateEntityResultList(entityResults);
                        }
                    } else if (fragment instanceof BuyTicketsActivityFragment) {
                        if (!s.toString().isEmpty()) {
                            entityResults.get(holder.getAdapterPosition()).setQuantity(Integer.parseInt(s.toString()));
                        }
                    }
                } catch (IndexOutOfBoundsException ex) {
                    Timber.e(ex);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    quantities[holder.getAdapterPosition()] = s.toString();
                } catch (IndexOutOfBoundsException ex) {
                    Timber.e(ex);
                }
            }
        });


        // Sums every stored cart quantity and adds the selected amount, allowing at most 20 items
        // in total. For example, 18 in the cart plus 3 selected gives 21 and shows the limit
        // dialog, while 2 selected gives 20 and proceeds. The fragment cast is reached only from
        // the buy button row, which is shown only on the buy screen.
        holder.buttonProductAddToCart.setOnClickListener(view -> {
            try {
                holder.buttonProductAddToCart.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                if (!quantities[holder.getAdapterPosition()].isEmpty()) {
                    int shoppingCartTotalQuantity = 0;
                    String entityResultList = sharedPreferences.getString("entity_result_list", null);
                    List<EntityResult> cartResults = gson.fromJson(entityResultList, new TypeToken<List<EntityResult>>() {
                    }.getType());
                    if (cartResults != null) {
                        for (int i = 0; i < cartResults.size(); i++) {
                            shoppingCartTotalQuantity = shoppingCartTotalQuantity + cartResults.get(i).getQuantity();
                        }
                    }

                    int selectedQuantity = Integer.parseInt(quantities[holder.getAdapterPosition()]);
                    int newTicketsNumber = shoppingCartTotalQuantity + selectedQuantity;
                    if (newTicketsNumber > 20) {
                        showShoppingCartFullErrorDialog();
                    } else {
                        hideKeyboard(view);
                        EntityResult entityResult = entityResults.get(holder.getAdapterPosition());
                        entityResult.setQuantity(Integer.parseInt(quantities[holder.getAdapterPosition()]));
                        //TalkBack
                        holder.buttonProductAddToCart.announceForAccessibility(String.format(context.getString(R.string.buy_tickets_add_to_cart_button_tap_vo), (entityResult.getQuantity()), entityResult.getName()));
                        // The checks run in order: a required-input popup, then an unshown alert
                        // message, then an unshown subscription offer, otherwise straight into the
                        // cart. The first match wins, and the quantity has already been set on the
                        // product.
                        if (entityResult.getInputFieldRequired() != null && entityResult.getInputFieldRequired().size() > 0 && ((BuyTicketsActivityFragment) fragment).alertAlreadyShowed(entityResult)) {
                            ((BuyTicketsActivityFragment) fragment).showPopUp(entityResult);
                        } else if (entityResult.getAlertMessage() != null && !entityResult.getAlertMessage().equals("") && !((BuyTicketsActivityFragment) fragment).alertAlreadyShowed(entityResult)) {
                            ((BuyTicketsActivityFragment) fragment).showAlerts(holder.buttonProductAddToCart, entityResult, holder.cardViewProductCard, null);
                        } else if (entityResult.getSubscription() != null && entityResult.getSubscription().getSubscription_allowed() && !((BuyTicketsActivityFragment) fragment).alertAlreadyShowed(entityResult)) {
                            ((BuyTicketsActivityFragment) fragment).showSubscriptions(holder.buttonProductAddToCart, entityResult, holder.cardViewProductCard, null);
                        } else {
                            ((BuyTicketsActivityFragment) fragment).handleTheCart(entityResult, holder.cardViewProductCard);
                        }
                        // Reported to analytics whichever branch ran above. Both branches convert
                        // the price the same way; only the reported name differs, falling back to
                        // the label name when the name is empty.
                        Double purchaseCurrency = null;
                        if (!TextUtils.isEmpty(entityResult.getName())) {
                            purchaseCurrency = confHelper.getConfigurationPurchaseOptionsCurrency(entityResult.getSalePrice());
                            analyticsPlatformAdapter.addToCart(entityResult.getName(), entityResult.getUuid(), entityResult.getQuantity(), purchaseCurrency);
                        } else {
                            purchaseCurrency = confHelper.getConfigurationPurchaseOptionsCurrency(entityResult.getSalePrice());
                            analyticsPlatformAdapter.addToCart(entityResult.getLabelName(), entityResult.getUuid(), entityResult.getQuantity(), purchaseCurrency);
                        }
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                Timber.e(ex);
            }
        });

        // The removal is reported before the item leaves the list, so the event carries its
        // quantity and price. The remaining list then goes to the cart fragment, which owns the
        // stored cart. The delete layout is shown only outside the buy screen.
        holder.buttonDelete.setOnClickListener(view -> {
            EntityResult entityResult = entityResults.get(holder.getAdapterPosition());
            String productName = entityResult.getName().isEmpty() ? entityResult.getLabelName() : entityResult.getName();
            analyticsPlatformAdapter.itemRemoved(productName, entityResult.getUuid(), entityResult.getQuantity(), confHelper.getConfigurationPurchaseOptionsCurrency(entityResult.getSalePrice()));
            if (holder.getAdapterPosition() > -1) {
                entityResults.remove(holder.getAdapterPosition());
            }
            ((NewShoppingCartActivityFragment) fragment).updateShoppingCart(entityResults);
        });

        // Sets up the long-description arrow and text for this row.
        handleExtraInfo(holder, position);

        // The Google Pay layout replaces buy-now only when the device is ready and the config
        // enables it on the store screen.
        if (googlePayReady && confHelper.isGooglePayEnabledOnStoreScreen()) {
            holder.relativeLayoutGooglePay.setVisibility(View.VISIBLE);
            holder.buttonBuyNow.setVisibility(View.GONE);
        } else {
            holder.relativeLayoutGooglePay.setVisibility(View.GONE);
            holder.buttonBuyNow.setVisibility(View.VISIBLE);
        }

        // A GooglePay instance marks the Google Pay path in onClickExpressCheckout, and null marks
        // buy-now.
        holder.relativeLayoutGooglePay.setOnClickListener(view -> {
            onClickExpressCheckout(holder.relativeLayoutGooglePay, holder, new GooglePay());
        });

        holder.buttonBuyNow.setOnClickListener(view -> {
            onClickExpressCheckout(holder.buttonBuyNow, holder, null);
        });

        // Applies this row's background color and logo or product image.
        setProductImage(holder, holder.getAdapterPosition());

        // TalkBack
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = am != null && am.isEnabled();

        if (isAccessibilityEnabled && CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations() != null) {
            String organizationPrefix = null;
            if (CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations() != null && CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations().size() > 0) {

                // If several child organizations share the product's legacy uuid, the last one's
                // display name wins.
                for (int index = 0; index < CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations().size(); index++) {
                    ChildOrganization childOrganization = CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations().get(index);
                    if (childOrganization.getUuid().equals(entityResults.get(position).getOrganization().getLegacyUuid())) {
                        organizationPrefix = CustomerMobileApp.Companion.getConf().getOrganization().getChildOrganizations().get(index).getDisplayName();
                    }
                }
            }

            // Falls back to the root organization's name when no child matched but the product
            // belongs to the root.
            if (organizationPrefix == null && entityResults.get(position).getOrganization().getLegacyUuid().equals(CustomerMobileApp.Companion.getConf().getOrganization().getUuid())) {
                organizationPrefix = CustomerMobileApp.Companion.getConf().getOrganization().getDisplayName();
            }

            if (!TextUtils.isEmpty(organizationPrefix)) {
                holder.imageViewProductLogo.setContentDescription(organizationPrefix + " " + context.getString(R.string.buy_tickets_logo_voonly));
            }

            ViewCompat.setAccessibilityDelegate(holder.buttonPlus,
                    new AccessibilityDelegate(context.getString(R.string.buy_tickets_add_button_increase_quantity_by_one_vo_only))
            );

            ViewCompat.setAccessibilityDelegate(holder.buttonMinus,
                    new AccessibilityDelegate(context.getString(R.string.buy_tickets_remove_button_reduce_quantity_by_one_vo_only))
            );

            holder.subscribeText.setContentDescription(holder.subscribeText.getText().toString());

            ViewCompat.setAccessibilityDelegate((holder).subscribeText,
                    new AccessibilityDelegate("")
            );

            updateCardContentDescription(holder);
        }

        // The two input fields are shown independently, according to which keys appear in the
        // product's required list.
        if (entityResults.get(position).getInputFieldRequired() != null && entityResults.get(position).getInputFieldRequired().size() > 0) {
            if (entityResults.get(position).getInputFieldRequired().contains("license_plate_number")) {
                holder.licenseNoET.setVisibility(View.VISIBLE);
                holder.licenseNoInputLayout.setVisibility(View.VISIBLE);
            } else {
                holder.licenseNoET.setVisibility(View.GONE);
                holder.licenseNoInputLayout.setVisibility(View.GONE);
            }
            if (entityResults.get(position).getInputFieldRequired().contains("spot_number")) {
                holder.spotNoET.setVisibility(View.VISIBLE);
                holder.spotNoInputLayout.setVisibility(View.VISIBLE);
            } else {
                holder.spotNoET.setVisibility(View.GONE);
                holder.spotNoInputLayout.setVisibility(View.GONE);
            }
        }

        // Products that need input are bought one at a time, so the quantity controls are hidden
        // here and the buttons follow the validity of both fields.
        if (entityResults.get(position).getInputFieldRequired() != null && entityResults.get(holder.getAdapterPosition()).getInputFieldRequired().size() > 0) {
            Button addToCartButton = holder.buttonProductAddToCart;
            RelativeLayout googlePayButton = holder.relativeLayoutGooglePay;
            Button buttonBuyNow = holder.buttonBuyNow;
            holder.buttonMinus.setVisibility(View.GONE);
            holder.buttonPlus.setVisibility(View.GONE);
            holder.textViewQuantity.setVisibility(View.GONE);
            enableButtons(holder.licenseNoET, holder.spotNoET, addToCartButton, googlePayButton, buttonBuyNow);
            // Invalid spot text shows an error and leaves the product unchanged. Valid text
            // creates the product's InputFields on first use and stores the spot. The button
            // states are recomputed after each change.
            holder.spotNoET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (entityResults.get(position).getInputFieldRequired() != null && entityResults.get(position).getInputFieldRequired().size() > 0) {
                        if (!charSequence.toString().matches(validationPattern)) {
                            holder.spotNoInputLayout.setErrorEnabled(true);
                            holder.spotNoInputLayout.setError("Please enter a valid Spot Number");
                        } else {
                            holder.spotNoInputLayout.setErrorEnabled(false);
                            holder.spotNoInputLayout.setError(null);
                            InputFields inputFields = new InputFields();
                            if (entityResults.get(position).getInputFields() == null) {
                                entityResults.get(position).setInputFields(inputFields);
                            }
                            entityResults.get(position).getInputFields().setSpotNumber(charSequence.toString());
                        }
                        enableButtons(holder.licenseNoET, holder.spotNoET, addToCartButton, googlePayButton, buttonBuyNow);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Does the same as the spot watcher, and also passes valid plate text to the fragment.
            // The fragment keeps it so the next bind can refill the field.
            holder.licenseNoET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (entityResults.get(position).getInputFieldRequired() != null && entityResults.get(position).getInputFieldRequired().size() > 0) {
                        if (!charSequence.toString().matches(validationPattern)) {
                            holder.licenseNoInputLayout.setErrorEnabled(true);
                            holder.licenseNoInputLayout.setError("Please enter a valid License number.");

                        } else {
                            holder.licenseNoInputLayout.setErrorEnabled(false);
                            holder.licenseNoInputLayout.setError(null);
                            InputFields inputFields = new InputFields();
                            if (entityResults.get(holder.getAdapterPosition()).getInputFields() == null) {
                                entityResults.get(holder.getAdapterPosition()).setInputFields(inputFields);
                            }
                            entityResults.get(holder.getAdapterPosition()).getInputFields().setLicensePlateNumber(charSequence.toString());
                            ((BuyTicketsActivityFragment) fragment).updateLicenseNo(charSequence.toString());
                        }

                        enableButtons(holder.licenseNoET, holder.spotNoET, addToCartButton, googlePayButton, buttonBuyNow);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } else {
            holder.buttonMinus.setVisibility(View.VISIBLE);
            holder.buttonPlus.setVisibility(View.VISIBLE);
            holder.textViewQuantity.setVisibility(View.VISIBLE);
        }

        // The buy screen shows the buy buttons and no route or plate summary. The cart shows
        // delete, route and, when present, the plate and spot entered.
        if (fragment instanceof BuyTicketsActivityFragment) {
            holder.linearLayoutBuyButton.setVisibility(View.VISIBLE);
            holder.relativeLayoutDeleteButton.setVisibility(View.GONE);
            holder.buttonProductAddToCart.setContentDescription(context.getString(R.string.buy_tickets_add_cd_voonly) + " " + entityResults.get(position).getName() + " " + context.getString(R.string.buy_tickets_to_cart_voonly));
            holder.textViewProductOriginDestination.setVisibility(View.GONE);
            holder.licence_spot_no.setVisibility(View.GONE);
            if (entityResults.get(position).getInputFieldRequired() != null && entityResults.get(position).getInputFieldRequired().size() > 0) {
                // Restores the plate from the fragment and puts the cursor at the end. This
                // setText also runs the license watcher, which stores the value on the product
                // again.
                holder.licenseNoET.setText(((BuyTicketsActivityFragment) fragment).getLicenseNo());
                holder.licenseNoET.setSelection(holder.licenseNoET.getText().toString().length());
                holder.spotNoET.setVisibility(View.VISIBLE);
                holder.licenseNoET.setVisibility(View.VISIBLE);
            } else {
                hideLicenseSpot(holder);
            }
        } else {
            holder.linearLayoutBuyButton.setVisibility(View.GONE);
            holder.relativeLayoutDeleteButton.setVisibility(View.VISIBLE);
            holder.buttonDelete.setText(R.string.buy_tickets_delete);
            holder.buttonDelete.setContentDescription(context.getString(R.string.buy_tickets_remove_cd_voonly) + " " + entityResults.get(position).getName() + " " + context.getString(R.string.buy_tickets_from_cart_voonly));
            // The config decides per organization whether long or short origin/destination names
            // are used. The route line appears only when both names are present.
            Boolean flag = confHelper.isDisplayLongNameForOd(entityResults.get(position).getOrganization().getUuid());
            String origin = entityResults.get(position).getAppliedFilters("origin", flag);
            String destination = entityResults.get(position).getAppliedFilters("destination", flag);
            if (origin != null && destination != null) {
                holder.textViewProductOriginDestination.setText(origin + " / " + destination);
                holder.textViewProductOriginDestination.setVisibility(View.VISIBLE);
            } else {
                holder.textViewProductOriginDestination.setVisibility(View.GONE);
            }
            hideLicenseSpot(holder);
            // The "plate / spot" summary appears only when both values are non-null and non-empty.
            if (entityResults.get(holder.getAdapterPosition()).getInputFields() != null && holder.licence_spot_no != null && entityResults.get(holder.getAdapterPosition()).getInputFields().getLicensePlateNumber() != null
                    && !entityResults.get(holder.getAdapterPosition()).getInputFields().getLicensePlateNumber().equals("") && entityResults.get(holder.getAdapterPosition()).getInputFields().getSpotNumber() != null &&
                    !entityResults.get(holder.getAdapterPosition()).getInputFields().getSpotNumber().equals("")) {
                holder.licence_spot_no.setText(entityResults.get(holder.getAdapterPosition()).getInputFields().getLicensePlateNumber() + " / " + entityResults.get(holder.getAdapterPosition()).getInputFields().getSpotNumber());
                holder.licence_spot_no.setVisibility(View.VISIBLE);
            } else {
                holder.licence_spot_no.setVisibility(View.GONE);
            }
        }

        // Runs after the input-field block, so this visibility choice for the quantity controls is
        // the one that stands. A maximum of 1 leaves nothing to adjust.
        EntityResult entityResult = entityResults.get(position);
        if (entityResult.getMaxQuantityForPurchase() == 1) {
            holder.buttonPlus.setVisibility(View.GONE);
            holder.buttonMinus.setVisibility(View.GONE);
            holder.textViewQuantity.setVisibility(View.GONE);
        } else {
            holder.buttonPlus.setVisibility(View.VISIBLE);
            holder.buttonMinus.setVisibility(View.VISIBLE);
            holder.textViewQuantity.setVisibility(View.VISIBLE);
        }
        
        // Disables add-to-cart when the cart already holds exactly the product's maximum. For
        // example, a maximum of 4 with 4 in the cart disables it, while a product not in the cart
        // stays enabled.
        if (cartQuantityMap.containsKey(entityResult.getUuid()) && (cartQuantityMap.get(entityResult.getUuid()) == entityResults.get(position).getMaxQuantityForPurchase())) {
            holder.buttonProductAddToCart.setEnabled(false);
            holder.buttonProductAddToCart.setAlpha(0.3f);
        } else {
            holder.buttonProductAddToCart.setEnabled(true);
            holder.buttonProductAddToCart.setAlpha(1);
        }
    }

    @Override
    public int getItemCount() {
        return entityResults.size();
    }


    /**
     * Requires a bound position and a non-empty quantity. Google Pay skips the alert-message step,
     * but both paths offer an unshown subscription first. Otherwise the stored products are
     * replaced with this one and the payment screen opens with the "express_checkout" flag.
     * Analytics records the source as "google_pay" or "buy_now".
     */
    private void onClickExpressCheckout(View v, ProductNewViewHolder holder, PaymentMethod paymentMethod) {
        if (holder.getAdapterPosition() >= 0 && !quantities[holder.getAdapterPosition()].isEmpty()) {
            EntityResult entityResult = entityResults.get(holder.getAdapterPosition());
            entityResult.setQuantity(Integer.parseInt(quantities[holder.getAdapterPosition()]));
            //TalkBack
            v.announceForAccessibility(String.format(context.getString(R.string.buy_tickets_buy_button_tap_vo), (entityResult.getQuantity()), entityResult.getName()));
            boolean googlePayEnabled = paymentMethod instanceof GooglePay;
            if (!googlePayEnabled && entityResult.getAlertMessage() != null && !entityResult.getAlertMessage().equals("") && !((BuyTicketsActivityFragment) fragment).alertAlreadyShowed(entityResult)) {
                ((BuyTicketsActivityFragment) fragment).showAlerts(v, entityResult, null, paymentMethod);
            } else if (entityResult.getSubscription() != null && entityResult.getSubscription().getSubscription_allowed() && !((BuyTicketsActivityFragment) fragment).alertAlreadyShowed(entityResult)) {
                ((BuyTicketsActivityFragment) fragment).showSubscriptions(v, entityResult, null, paymentMethod);
            } else {
                ((BuyTicketsActivityFragment) fragment).emptyProductSharedPrefsAndAddNewProducts(entityResult);
                ((BuyTicketsActivityFragment) fragment).goToPaymentScreen(paymentMethod, "express_checkout");
            }
            String productName = TextUtils.isEmpty(entityResult.getName()) ? entityResult.getLabelName() : entityResult.getName();
            String source = googlePayEnabled ? "google_pay" : "buy_now";
            analyticsPlatformAdapter.expressCheckout(productName, entityResult.getUuid(), entityResult.getQuantity(), confHelper.getConfigurationPurchaseOptionsCurrency(entityResult.getSalePrice()), source);
        }
    }

    /**
     * Animates layout changes in the given group over 200 ms, so the card grows or shrinks
     * smoothly when the description toggles.
     */
    private void beginTransition(ViewGroup viewGroup) {
        Transition transition = new AutoTransition()
                .setDuration(200);
        TransitionManager.beginDelayedTransition(viewGroup, transition);
    }

    /**
     * Spins the arrow from 180 to 0 degrees about its center over 200 ms. Because fillAfter is
     * false, the final angle comes from the setRotation call made just before.
     */
    private void beginRotationAnimation(ImageView imageView) {
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(false);

        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Closes the soft keyboard for the window holding the view. It does nothing when the view is
     * null.
     */
    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * With no long description, the arrow is made INVISIBLE, which keeps its layout space, and its
     * rotation is reset. With a description, the text is set but stays collapsed until the arrow
     * is tapped.
     */
    private void handleExtraInfo(final ProductNewViewHolder holder, final int position) {
        String longDescription = entityResults.get(position).getLongDescription();
        if (longDescription != null && !longDescription.isEmpty()) {
            holder.imageViewShowLongDesc.setVisibility(View.VISIBLE);
            holder.textViewLongDescription.setText(longDescription);
            holder.imageViewShowLongDesc.setContentDescription(context.getString(R.string.buy_tickets_open_description_vo_only));
        } else {
            holder.imageViewShowLongDesc.setVisibility(View.INVISIBLE);
            holder.textViewLongDescription.setVisibility(View.GONE);
            holder.imageViewShowLongDesc.setRotation(0f);
        }

        // The text's current visibility decides the direction: hidden means expand, rotate to 180
        // and offer "close"; shown means collapse, rotate to 0 and offer "open".
        holder.imageViewShowLongDesc.setOnClickListener(v -> {
                    if (holder.textViewLongDescription.getVisibility() == View.GONE) {
                        holder.textViewLongDescription.setVisibility(View.VISIBLE);
                        beginTransition(holder.cardViewProductCard);

                        holder.imageViewShowLongDesc.setRotation(180f);
                        holder.imageViewShowLongDesc.setContentDescription(context.getString(R.string.buy_tickets_close_description_vo_only));
                    } else {
                        holder.textViewLongDescription.setVisibility(View.GONE);
                        holder.imageViewShowLongDesc.setRotation(0f);
                        holder.imageViewShowLongDesc.setContentDescription(context.getString(R.string.buy_tickets_open_description_vo_only));
                    }

                    beginRotationAnimation(holder.imageViewShowLongDesc);
                }
        );
    }

    /**
     * Combines name, short description, price, selected quantity and renewal state into one card
     * description. It is refreshed after quantity and subscription changes so the spoken text
     * stays current.
     */
    private void updateCardContentDescription(final ProductNewViewHolder holder) {
        holder.cardViewProductCard.setContentDescription(
                holder.textViewProductName.getText().toString() + "\n" +
                        holder.textViewProductShortDescription.getText().toString() + "\n" +
                        holder.textViewProductAmount.getText().toString() + "\n" +
                        context.getString(R.string.buy_tickets_number_of_products_selected_vo_only) + " " +
                        holder.textViewQuantity.getText().toString() + "\n" +
                        holder.subscribeText.getText().toString() +
                        (holder.subscribe.isChecked() ? context.getString(R.string.buy_tickets_pass_auto_renewals_enabled) : context.getString(R.string.buy_tickets_pass_auto_renewals_disabled))
                        + ""
        );

        holder.textViewQuantity.setContentDescription(context.getString(R.string.buy_tickets_quantity_is_voonly) + holder.textViewQuantity.getText().toString());
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                return position;
        }
    }

    /**
     * Background precedence is the product theme color, then a matching child organization's
     * header color, then the default header color. A color that fails to parse keeps the previous
     * value.
     */
    private void setProductImage(ProductNewViewHolder holder, int position) {
        int primaryBackgroundColor = confHelper.getHeaderThemeBackgroundColor();
        if (entityResults.get(position).getTheme() != null && entityResults.get(position).getTheme().getBackgroundColor() != null) {
            try {
                primaryBackgroundColor = confHelper.parseColor(entityResults.get(position).getTheme().getBackgroundColor());
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        } else if (confHelper.getChildOrganizations() != null && confHelper.getChildOrganizations().size() > 0) {
            holder.imageViewProductLogo.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
            String primaryBackgroundHexCodeFromRoot;
            for (ChildOrganization childOrganization : confHelper.getChildOrganizations()) {
                if (childOrganization.getUuid().equals(entityResults.get(position).getOrganization().getLegacyUuid())
                        && !childOrganization.getBranding().getThemes().getHeaderTheme().getBackgroundColor().isEmpty()) {
                    primaryBackgroundHexCodeFromRoot = childOrganization.getBranding().getThemes().getHeaderTheme().getBackgroundColor();
                    try {
                        primaryBackgroundColor = confHelper.parseColor(primaryBackgroundHexCodeFromRoot);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        holder.imageViewProductLogo.setBackgroundColor(primaryBackgroundColor);

        String imageName = null;
        Drawable drawable = null;
        // Dashes become underscores to form a resource name. For example, a uuid "ab-cd" gives the
        // name "wide_ab_cd".
        String organizationUUID = entityResults.get(position).getOrganization().getLegacyUuid().replaceAll("-", "_");


        try {
            drawable = confHelper.getDrawableByName("wide_" + organizationUUID);
            imageName = "wide_" + organizationUUID;
        } catch (Exception e) {
            Timber.e("Failure to get drawable id. %s", e.toString());
        }

        // When no drawable exists for the product's organization, the name switches to the root
        // organization's, without checking that this one exists.
        if (drawable == null) {
            String orgUIID = CustomerMobileApp.Companion.getConf().getOrganization().getUuid().replaceAll("-", "_");
            imageName = "wide_" + orgUIID;
        }

        // A product image path takes precedence over the bundled drawable. Either image fades in
        // and is rotated by -90 degrees.
        if (entityResults.get(holder.getAdapterPosition()).getProductImagePath() != null) {
            String entityResultImagePath = entityResults.get(holder.getAdapterPosition()).getProductImagePath();
            Glide.with(context)
                    .load(entityResultImagePath)
                    .animate(android.R.anim.fade_in)
                    .transform(new BitmapTransformation[]{new GlideRotationTransformation(context, -90f)})
                    .into(holder.imageViewProductLogo);

        } else if (imageName != null) {
            int id = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            Glide.with(context)
                    .load(id)
                    .animate(android.R.anim.fade_in)
                    .transform(new BitmapTransformation[]{new GlideRotationTransformation(context, -90f)})
                    .into(holder.imageViewProductLogo);
        }
    }
}
