/*
 * Binds the views of a payment screen layout to fields of AcceptPaymentFragment, routes their
 * clicks to the fragment's handler methods, and undoes both on request. The constructor looks up
 * each view by resource id under the given root view, casts it to the field's declared type and
 * assigns it to the fragment. For each clickable view it also keeps the view in a private field
 * and installs a debounced listener that calls back into the fragment. unbind reverses this: it
 * nulls every fragment field it set, then detaches each stored listener. The constructor binds at
 * creation, and unbind may succeed only once per instance.
 */
package co.tallato.shopping_cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.tgt.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ImageViewStrip;
import co.tallato.widgets.ProgressViewLayout;

/**
 * Implements the Butter Knife Unbinder contract: all binding happens eagerly in the constructor,
 * and unbind is the only way to release what was bound. The class holds no other state besides the
 * target fragment and the fourteen clickable views kept so their listeners can be removed later.
 */
public class AcceptPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; non-null from construction until unbind, where it is set to null and
   * then serves as the already-unbound marker checked on any later unbind call.
   */
  private AcceptPaymentFragment fragment;

  /**
   * Each of these View fields holds a view that received a click listener in the constructor; they
   * are kept only so unbind can remove those listeners, because each listener captures the
   * fragment and would otherwise keep it reachable from the view.
   */
  private View buttonOtherAmountView;

  private View buttonRetryReloadView;

  private View buttonDoneAmountView;

  private View imageViewCloseAmountView;

  private View splitPaymentSwitchView;

  private View changePaymentView;

  private View buyTicketsButtonView;

  private View placeOrderButtonView;

  private View applyButtonView;

  private View myTicketsButtonView;

  private View promoCodeRemoveView;

  private View updateOrderButtonView;

  private View retryButtonView;

  private View viewTicketsButtonView;

  /**
   * Performs all lookups in document order against source, which must be the inflated root that
   * contains every id used below; if any required id is missing or has the wrong type, Butter
   * Knife throws IllegalStateException and binding stops part way, leaving earlier fields already
   * assigned on the fragment.
   */
  public AcceptPaymentFragment_ViewBinding(final AcceptPaymentFragment fragment, View source) {
    this.fragment = fragment;

    // Reused scratch variable for views that need both a field assignment and a click listener, so
    // the same lookup result can be cast, stored and wired without searching the hierarchy twice.
    View view;
    // findRequiredViewAsType searches source for the id and casts the result; the quoted
    // description is used only to build the exception message when the view is absent or of
    // another class.
    fragment.constraintLayoutReload = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReload, "field 'constraintLayoutReload'", ConstraintLayout.class);
    fragment.constraintLayoutReloadOptions = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReloadOptions, "field 'constraintLayoutReloadOptions'", ConstraintLayout.class);
    fragment.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Clickable views are fetched untyped first so the raw View can be kept for listener removal,
    // while castView separately produces the typed reference for the fragment field; the
    // description names both the field and the handler so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.buttonOtherAmount, "field 'buttonOtherAmount' and method 'onOtherClickListener'");
    fragment.buttonOtherAmount = Utils.castView(view, R.id.buttonOtherAmount, "field 'buttonOtherAmount'", Button.class);
    // Storing the raw view here is what lets unbind later reach this exact view and clear its
    // listener.
    buttonOtherAmountView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still pending
    // re-enable on the main thread, so a fast double tap on this button calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener reads the final constructor parameter, not this.fragment, so it
        // keeps calling the fragment even after unbind nulls the field, unless unbind also removes
        // the listener, which it does.
        fragment.onOtherClickListener();
      }
    });
    // The id and the field name differ here (buttonRetryReload versus buttonRetryAutoLoad); the id
    // selects the view, while the field name only appears in the error text.
    view = Utils.findRequiredView(source, R.id.buttonRetryReload, "field 'buttonRetryAutoLoad' and method 'retryAutoload'");
    fragment.buttonRetryAutoLoad = Utils.castView(view, R.id.buttonRetryReload, "field 'buttonRetryAutoLoad'", Button.class);
    buttonRetryReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.retryAutoload();
      }
    });
    // Plain fields from here on need no listener and are therefore not kept by this class; unbind
    // only nulls them on the fragment.
    fragment.constraintLayoutReloadAmount = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReloadAmount, "field 'constraintLayoutReloadAmount'", ConstraintLayout.class);
    fragment.editTextReloadAmount = Utils.findRequiredViewAsType(source, R.id.editTextReloadAmount, "field 'editTextReloadAmount'", EditText.class);
    fragment.textViewReloadError = Utils.findRequiredViewAsType(source, R.id.textViewReloadError, "field 'textViewReloadError'", TextView.class);
    fragment.textViewErrorLoadingReloadValue = Utils.findRequiredViewAsType(source, R.id.textViewErrorLoadingReloadValue, "field 'textViewErrorLoadingReloadValue'", TextView.class);
    fragment.textViewReloadAmount = Utils.findRequiredViewAsType(source, R.id.textViewReloadAmount, "field 'textViewReloadAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonDoneAmount, "field 'buttonDoneAmount' and method 'onDoneAmountClickListener'");
    fragment.buttonDoneAmount = Utils.castView(view, R.id.buttonDoneAmount, "field 'buttonDoneAmount'", Button.class);
    buttonDoneAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onDoneAmountClickListener();
      }
    });
    // An ImageView acts as a button here; any View accepts an OnClickListener, so the same pattern
    // applies regardless of widget type.
    view = Utils.findRequiredView(source, R.id.imageViewCloseAmount, "field 'imageViewCloseAmount' and method 'onCloseAmountClickListener'");
    fragment.imageViewCloseAmount = Utils.castView(view, R.id.imageViewCloseAmount, "field 'imageViewCloseAmount'", ImageView.class);
    imageViewCloseAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onCloseAmountClickListener();
      }
    });
    // The fragment's root layout field is bound from rlShoppingCart, and the lookup requires that
    // view to be a LinearLayout; a layout change to another container class would make this cast
    // fail at bind time.
    fragment.rootLayout = Utils.findRequiredViewAsType(source, R.id.rlShoppingCart, "field 'rootLayout'", LinearLayout.class);
    fragment.textViewNoPaymentMethods = Utils.findRequiredViewAsType(source, R.id.tv_no_payment_methods_message, "field 'textViewNoPaymentMethods'", TextView.class);
    fragment.linearLayoutPaymentMethodsLoading = Utils.findRequiredViewAsType(source, R.id.ll_payment_methods_loading, "field 'linearLayoutPaymentMethodsLoading'", LinearLayout.class);
    fragment.linearLayoutPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_payment_methods, "field 'linearLayoutPaymentMethods'", LinearLayout.class);
    fragment.linearLayoutSecondPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_second_payment_methods, "field 'linearLayoutSecondPaymentMethods'", LinearLayout.class);
    fragment.imageViewCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'imageViewCardType'", ImageView.class);
    fragment.imageViewSecondCardType = Utils.findRequiredViewAsType(source, R.id.iv_second_card_type, "field 'imageViewSecondCardType'", ImageView.class);
    fragment.textViewCardLabel = Utils.findRequiredViewAsType(source, R.id.tv_card_label, "field 'textViewCardLabel'", TextView.class);
    fragment.textViewSecondCardLabel = Utils.findRequiredViewAsType(source, R.id.tv_second_card_label, "field 'textViewSecondCardLabel'", TextView.class);
    fragment.textViewCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'textViewCardNumber'", TextView.class);
    fragment.textViewSecondCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_second_card_number, "field 'textViewSecondCardNumber'", TextView.class);
    fragment.textViewCardExpiration = Utils.findRequiredViewAsType(source, R.id.tv_card_expiration, "field 'textViewCardExpiration'", TextView.class);
    fragment.textViewSecondCardExpiration = Utils.findRequiredViewAsType(source, R.id.tv_second_card_expiration, "field 'textViewSecondCardExpiration'", TextView.class);
    fragment.textViewPaymentMethods = Utils.findRequiredViewAsType(source, R.id.tv_payment_methods, "field 'textViewPaymentMethods'", TextView.class);
    // The switch gets an OnClickListener rather than a checked-change listener, so
    // onClickSplitPayments runs only on user clicks; calling setChecked from code changes the
    // state without invoking this handler.
    view = Utils.findRequiredView(source, R.id.splitPaymentSwitch, "field 'splitPaymentSwitch' and method 'onClickSplitPayments'");
    fragment.splitPaymentSwitch = Utils.castView(view, R.id.splitPaymentSwitch, "field 'splitPaymentSwitch'", Switch.class);
    splitPaymentSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickSplitPayments();
      }
    });
    fragment.textViewSelectTwoPaymentMethods = Utils.findRequiredViewAsType(source, R.id.tv_select_two_payment_methods_message, "field 'textViewSelectTwoPaymentMethods'", TextView.class);
    fragment.textViewErrorLoadingPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_error_loading_payment_method, "field 'textViewErrorLoadingPaymentMethod'", TextView.class);
    // The generic id btn is bound to the changePayment field and to onButtonClick; renaming the id
    // in the layout requires changing this lookup, since the field name plays no part in finding
    // the view.
    view = Utils.findRequiredView(source, R.id.btn, "field 'changePayment' and method 'onButtonClick'");
    fragment.changePayment = Utils.castView(view, R.id.btn, "field 'changePayment'", Button.class);
    changePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onButtonClick();
      }
    });
    fragment.linearLayoutNetworkConnectivityError = Utils.findRequiredViewAsType(source, R.id.ll_network_connectivity_error_cart, "field 'linearLayoutNetworkConnectivityError'", LinearLayout.class);
    fragment.circleBorderImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.iv_network_error, "field 'circleBorderImageViewNetwork'", CircleBorderImageView.class);
    fragment.linearLayoutEmptyShoppingCart = Utils.findRequiredViewAsType(source, R.id.shoppingCartEmptyLayout, "field 'linearLayoutEmptyShoppingCart'", LinearLayout.class);
    fragment.linearLayoutOrderSuccessfulText = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrderSuccessTexts, "field 'linearLayoutOrderSuccessfulText'", LinearLayout.class);
    fragment.linearLayoutEmptyCartText = Utils.findRequiredViewAsType(source, R.id.emptyCartTextViews, "field 'linearLayoutEmptyCartText'", LinearLayout.class);
    fragment.circleBorderImageView = Utils.findRequiredViewAsType(source, R.id.emptyCartImageView, "field 'circleBorderImageView'", CircleBorderImageView.class);
    // Tapping the buy-tickets button on the empty-cart layout routes to onBuyTicketsButtonClick
    // with the same debounce as the other buttons.
    view = Utils.findRequiredView(source, R.id.buyTicketsEmptyCartButton, "field 'buttonBuyTickets' and method 'onBuyTicketsButtonClick'");
    fragment.buttonBuyTickets = Utils.castView(view, R.id.buyTicketsEmptyCartButton, "field 'buttonBuyTickets'", Button.class);
    buyTicketsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBuyTicketsButtonClick();
      }
    });
    fragment.scrollViewShoppingCart = Utils.findRequiredViewAsType(source, R.id.scr_shopping_cart, "field 'scrollViewShoppingCart'", NestedScrollView.class);
    fragment.linearLayoutShoppingCartTotalDetails = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_total_details, "field 'linearLayoutShoppingCartTotalDetails'", LinearLayout.class);
    fragment.textViewTotal = Utils.findRequiredViewAsType(source, R.id.totalValueTextView, "field 'textViewTotal'", TextView.class);
    fragment.textViewTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'textViewTotalTitle'", TextView.class);
    // The place-order button is debounced like the rest, which limits rapid double taps to one
    // onPlaceOrderButtonClick call per main-thread pass.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'buttonPlaceOrder' and method 'onPlaceOrderButtonClick'");
    fragment.buttonPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'buttonPlaceOrder'", Button.class);
    placeOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPlaceOrderButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onPromoCodeApplyButtonClick'");
    fragment.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", Button.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPromoCodeApplyButtonClick();
      }
    });
    fragment.linearLayoutLoadingScreen = Utils.findRequiredViewAsType(source, R.id.ll_loading_screen, "field 'linearLayoutLoadingScreen'", LinearLayout.class);
    fragment.linearLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'linearLayoutLoading'", LinearLayout.class);
    fragment.progressViewLayoutPlacingYourOrder = Utils.findRequiredViewAsType(source, R.id.pvl_placing_your_order, "field 'progressViewLayoutPlacingYourOrder'", ProgressViewLayout.class);
    // The field named loadingImageView is typed ProgressViewLayout, so the view at this id must be
    // that custom class, not an ImageView.
    fragment.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingImageView, "field 'loadingImageView'", ProgressViewLayout.class);
    fragment.imageViewPlacingYourOrder = Utils.findRequiredViewAsType(source, R.id.iv_placing_your_order, "field 'imageViewPlacingYourOrder'", ImageView.class);
    fragment.imageViewLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'imageViewLoading'", ImageView.class);
    fragment.textViewLoding = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'textViewLoding'", TextView.class);
    fragment.linearLayoutOrderSuccessful = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrderSuccessful, "field 'linearLayoutOrderSuccessful'", LinearLayout.class);
    fragment.imageViewOrderSuccessful = Utils.findRequiredViewAsType(source, R.id.circleImageViewOrderSuccessful, "field 'imageViewOrderSuccessful'", ImageView.class);
    // buttonMyTickets and the btn_view_tickets view bound further down both call
    // onMyTicketsButtonClick, so that handler receives clicks from two separate views.
    view = Utils.findRequiredView(source, R.id.buttonMyTickets, "field 'buttonMyTickets' and method 'onMyTicketsButtonClick'");
    fragment.buttonMyTickets = Utils.castView(view, R.id.buttonMyTickets, "field 'buttonMyTickets'", Button.class);
    myTicketsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMyTicketsButtonClick();
      }
    });
    fragment.infoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'infoIcon'", ImageView.class);
    fragment.linearLayoutPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_payment_method, "field 'linearLayoutPaymentMethod'", LinearLayout.class);
    fragment.linearLayoutTotalShoppingCart = Utils.findRequiredViewAsType(source, R.id.llTotalShoppingCart, "field 'linearLayoutTotalShoppingCart'", LinearLayout.class);
    fragment.textViewReload = Utils.findRequiredViewAsType(source, R.id.textViewReload, "field 'textViewReload'", TextView.class);
    fragment.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textViewSummary, "field 'textViewSummary'", TextView.class);
    fragment.linearLayoutPromoCode = Utils.findRequiredViewAsType(source, R.id.ll_promo_code, "field 'linearLayoutPromoCode'", LinearLayout.class);
    fragment.linearLayoutPromoApplied = Utils.findRequiredViewAsType(source, R.id.ll_promo_code_applied, "field 'linearLayoutPromoApplied'", LinearLayout.class);
    fragment.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", TextView.class);
    // The cross image removes an applied promo code through onPromoCodeRemoveClick; its raw view
    // is kept as promoCodeRemoveView for unbind.
    view = Utils.findRequiredView(source, R.id.imageViewCross, "field 'imageViewCross' and method 'onPromoCodeRemoveClick'");
    fragment.imageViewCross = Utils.castView(view, R.id.imageViewCross, "field 'imageViewCross'", ImageView.class);
    promoCodeRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPromoCodeRemoveClick();
      }
    });
    fragment.textPromoCode = Utils.findRequiredViewAsType(source, R.id.textPromoCode, "field 'textPromoCode'", TextView.class);
    fragment.textViewSignInMessage = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_message, "field 'textViewSignInMessage'", TextView.class);
    // textViewOrderSuccessful1 and textViewOrderSuccessful2 are bound here as single fields and
    // again below inside the textViewOrderSuccessful list, so both references point to the same
    // two view objects.
    fragment.textViewSuccessTitle = Utils.findRequiredViewAsType(source, R.id.textViewOrderSuccessful1, "field 'textViewSuccessTitle'", TextView.class);
    fragment.textViewSuccessMessage = Utils.findRequiredViewAsType(source, R.id.textViewOrderSuccessful2, "field 'textViewSuccessMessage'", TextView.class);
    fragment.textViewRetrievingPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_retrieving_payment_method, "field 'textViewRetrievingPaymentMethod'", TextView.class);
    fragment.linearLayoutPaymentCVV = Utils.findRequiredViewAsType(source, R.id.ll_payment_cvv, "field 'linearLayoutPaymentCVV'", LinearLayout.class);
    fragment.linearLayoutSecondPaymentCVV = Utils.findRequiredViewAsType(source, R.id.ll_second_payment_cvv, "field 'linearLayoutSecondPaymentCVV'", LinearLayout.class);
    fragment.editTextPaymentCVV = Utils.findRequiredViewAsType(source, R.id.et_payment_cvv, "field 'editTextPaymentCVV'", EditText.class);
    fragment.editTextSecondPaymentCVV = Utils.findRequiredViewAsType(source, R.id.et_second_payment_cvv, "field 'editTextSecondPaymentCVV'", EditText.class);
    fragment.linearLayoutInfoBar = Utils.findRequiredViewAsType(source, R.id.ll_info_bar, "field 'linearLayoutInfoBar'", LinearLayout.class);
    fragment.textViewInfoBar = Utils.findRequiredViewAsType(source, R.id.tv_info_bar, "field 'textViewInfoBar'", TextView.class);
    fragment.linearLayoutPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'linearLayoutPayment'", LinearLayout.class);
    fragment.imageViewType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'imageViewType'", ImageView.class);
    fragment.textViewLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'textViewLabel'", TextView.class);
    fragment.textViewLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'textViewLabel2'", TextView.class);
    // bottomSheet uses findRequiredView without a type, so any view class at this id satisfies the
    // binding and the field stays a plain View.
    fragment.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    fragment.issuerList = Utils.findRequiredViewAsType(source, R.id.issuer_list, "field 'issuerList'", RecyclerView.class);
    fragment.imageViewStrip = Utils.findRequiredViewAsType(source, R.id.acceptedPaymentsImages, "field 'imageViewStrip'", ImageViewStrip.class);
    fragment.linearLayoutSummary = Utils.findRequiredViewAsType(source, R.id.linearLayoutSummary, "field 'linearLayoutSummary'", LinearLayout.class);
    fragment.linearLayoutFirstCardAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount_first_card, "field 'linearLayoutFirstCardAmount'", LinearLayout.class);
    fragment.linearLayoutSecondCardAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount_second_card, "field 'linearLayoutSecondCardAmount'", LinearLayout.class);
    fragment.editTextFirstCardAmount = Utils.findRequiredViewAsType(source, R.id.et_enter_amount_card1, "field 'editTextFirstCardAmount'", EditText.class);
    fragment.editTextSecondCardAmount = Utils.findRequiredViewAsType(source, R.id.et_enter_amount_card2, "field 'editTextSecondCardAmount'", EditText.class);
    // The update-order button is the last typed clickable view; the two clickable views after the
    // plain fields below are bound only for their listeners.
    view = Utils.findRequiredView(source, R.id.buttonUpdateOrder, "field 'buttonUpdateOrder' and method 'onUpdateButtonClick'");
    fragment.buttonUpdateOrder = Utils.castView(view, R.id.buttonUpdateOrder, "field 'buttonUpdateOrder'", Button.class);
    updateOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onUpdateButtonClick();
      }
    });
    fragment.editTextPromoCode = Utils.findRequiredViewAsType(source, R.id.editPromoCode, "field 'editTextPromoCode'", EditText.class);
    fragment.progressBarLoadReloadAmount = Utils.findRequiredViewAsType(source, R.id.progressBarLoadReloadValues, "field 'progressBarLoadReloadAmount'", ProgressBar.class);
    fragment.progressViewLayoutLoading = Utils.findRequiredViewAsType(source, R.id.progressViewLayoutLoading, "field 'progressViewLayoutLoading'", ProgressViewLayout.class);
    fragment.linearLayoutSubTotalShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_sub_discount_total_title, "field 'linearLayoutSubTotalShoppingCart'", LinearLayout.class);
    fragment.llDiscountShoppingCart = Utils.findRequiredViewAsType(source, R.id.llDiscountShoppingCart, "field 'llDiscountShoppingCart'", LinearLayout.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.tvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'tvDiscountTotal'", TextView.class);
    fragment.textViewSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'textViewSubTotal'", TextView.class);
    fragment.tvReloadMessage = Utils.findRequiredViewAsType(source, R.id.tv_reload_message, "field 'tvReloadMessage'", TextView.class);
    fragment.updatePaymentLinearLayout = Utils.findRequiredViewAsType(source, R.id.updatePaymentLinearLayout, "field 'updatePaymentLinearLayout'", LinearLayout.class);
    // btn_retry has only a handler binding, no dedicated field, so the description names only the
    // method; the fragment reaches this view through the buttonsNetwork list instead.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryButtonClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onRetryButtonClick();
      }
    });
    // btn_view_tickets is likewise handler-only here and calls the same onMyTicketsButtonClick as
    // buttonMyTickets.
    view = Utils.findRequiredView(source, R.id.btn_view_tickets, "method 'onMyTicketsButtonClick'");
    viewTicketsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMyTicketsButtonClick();
      }
    });
    // listFilteringNull builds a list in argument order while skipping nulls, but the required
    // lookups throw instead of returning null, so this list always has three entries, with index 0
    // holding tv_network_error_1.
    fragment.textViewNetworkError = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_1, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_2, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_3, "field 'textViewNetworkError'", TextView.class)
    );
    // The two buttons wired for clicks above are collected again here, with index 0 being
    // btn_view_tickets and index 1 btn_retry; changes made through the list, such as visibility,
    // act on the same clickable views.
    fragment.buttonsNetwork = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_view_tickets, "field 'buttonsNetwork'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'buttonsNetwork'", Button.class)
    );
    // A single view still goes into a list so the fragment field keeps a list type; its size here
    // is one.
    fragment.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.emptyCartTextview, "field 'textViews'", TextView.class)
    );
    // Index 0 is tv_loading_title and index 1 tv_loading_message, following argument order.
    fragment.textViewPlacingYourOrder = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_loading_title, "field 'textViewPlacingYourOrder'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_message, "field 'textViewPlacingYourOrder'", TextView.class)
    );
    // Elements 0 and 1 are the same objects as textViewSuccessTitle and textViewSuccessMessage
    // bound earlier, so text set through either path shows on the same views.
    fragment.textViewOrderSuccessful = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.textViewOrderSuccessful1, "field 'textViewOrderSuccessful'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textViewOrderSuccessful2, "field 'textViewOrderSuccessful'", TextView.class)
    );
    // Both entries are also bound as single fields earlier (textViewNoPaymentMethods and
    // textViewErrorLoadingPaymentMethod), so this list gives a second handle to those views.
    fragment.textViewNoPaymentMethodsMessage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_no_payment_methods_message, "field 'textViewNoPaymentMethodsMessage'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_error_loading_payment_method, "field 'textViewNoPaymentMethodsMessage'", TextView.class)
    );
    // line1 and line2 are bound untyped, so the list holds plain Views in the order line1, line2.
    fragment.viewList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.line1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line2, "field 'viewList'")
    );
  }

  /**
   * Releases everything the constructor set up; the fragment fields become null, so code in the
   * fragment that touches a bound view after this call sees null.
   */
  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared so the nulling below can still
    // reach it after this.fragment becomes null.
    AcceptPaymentFragment fragment = this.fragment;
    // A second call finds this.fragment already null and throws, so each binding instance can be
    // released once; the first call is the only one that clears anything.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the work means the instance counts as unbound even if
    // a later step throws.
    this.fragment = null;

    // Nulling these drops the fragment's references to the old view hierarchy, so those views can
    // be garbage collected while the fragment object itself stays alive.
    fragment.constraintLayoutReload = null;
    fragment.constraintLayoutReloadOptions = null;
    fragment.radioGroup = null;
    fragment.buttonOtherAmount = null;
    fragment.buttonRetryAutoLoad = null;
    fragment.constraintLayoutReloadAmount = null;
    fragment.editTextReloadAmount = null;
    fragment.textViewReloadError = null;
    fragment.textViewErrorLoadingReloadValue = null;
    fragment.textViewReloadAmount = null;
    fragment.buttonDoneAmount = null;
    fragment.imageViewCloseAmount = null;
    fragment.rootLayout = null;
    fragment.textViewNoPaymentMethods = null;
    fragment.linearLayoutPaymentMethodsLoading = null;
    fragment.linearLayoutPaymentMethods = null;
    fragment.linearLayoutSecondPaymentMethods = null;
    fragment.imageViewCardType = null;
    fragment.imageViewSecondCardType = null;
    fragment.textViewCardLabel = null;
    fragment.textViewSecondCardLabel = null;
    fragment.textViewCardNumber = null;
    fragment.textViewSecondCardNumber = null;
    fragment.textViewCardExpiration = null;
    fragment.textViewSecondCardExpiration = null;
    fragment.textViewPaymentMethods = null;
    fragment.splitPaymentSwitch = null;
    fragment.textViewSelectTwoPaymentMethods = null;
    fragment.textViewErrorLoadingPaymentMethod = null;
    fragment.changePayment = null;
    fragment.linearLayoutNetworkConnectivityError = null;
    fragment.circleBorderImageViewNetwork = null;
    fragment.linearLayoutEmptyShoppingCart = null;
    fragment.linearLayoutOrderSuccessfulText = null;
    fragment.linearLayoutEmptyCartText = null;
    fragment.circleBorderImageView = null;
    fragment.buttonBuyTickets = null;
    fragment.scrollViewShoppingCart = null;
    fragment.linearLayoutShoppingCartTotalDetails = null;
    fragment.textViewTotal = null;
    fragment.textViewTotalTitle = null;
    fragment.buttonPlaceOrder = null;
    fragment.buttonApply = null;
    fragment.linearLayoutLoadingScreen = null;
    fragment.linearLayoutLoading = null;
    fragment.progressViewLayoutPlacingYourOrder = null;
    fragment.loadingImageView = null;
    fragment.imageViewPlacingYourOrder = null;
    fragment.imageViewLoading = null;
    fragment.textViewLoding = null;
    fragment.linearLayoutOrderSuccessful = null;
    fragment.imageViewOrderSuccessful = null;
    fragment.buttonMyTickets = null;
    fragment.infoIcon = null;
    fragment.linearLayoutPaymentMethod = null;
    fragment.linearLayoutTotalShoppingCart = null;
    fragment.textViewReload = null;
    fragment.textViewSummary = null;
    fragment.linearLayoutPromoCode = null;
    fragment.linearLayoutPromoApplied = null;
    fragment.tvPromoCode = null;
    fragment.imageViewCross = null;
    fragment.textPromoCode = null;
    fragment.textViewSignInMessage = null;
    fragment.textViewSuccessTitle = null;
    fragment.textViewSuccessMessage = null;
    fragment.textViewRetrievingPaymentMethod = null;
    fragment.linearLayoutPaymentCVV = null;
    fragment.linearLayoutSecondPaymentCVV = null;
    fragment.editTextPaymentCVV = null;
    fragment.editTextSecondPaymentCVV = null;
    fragment.linearLayoutInfoBar = null;
    fragment.textViewInfoBar = null;
    fragment.linearLayoutPayment = null;
    fragment.imageViewType = null;
    fragment.textViewLabel = null;
    fragment.textViewLabel2 = null;
    fragment.bottomSheet = null;
    fragment.issuerList = null;
    fragment.imageViewStrip = null;
    fragment.linearLayoutSummary = null;
    fragment.linearLayoutFirstCardAmount = null;
    fragment.linearLayoutSecondCardAmount = null;
    fragment.editTextFirstCardAmount = null;
    fragment.editTextSecondCardAmount = null;
    fragment.buttonUpdateOrder = null;
    fragment.editTextPromoCode = null;
    fragment.progressBarLoadReloadAmount = null;
    fragment.progressViewLayoutLoading = null;
    fragment.linearLayoutSubTotalShoppingCart = null;
    fragment.llDiscountShoppingCart = null;
    fragment.swipeRefreshLayout = null;
    fragment.tvDiscountTotal = null;
    fragment.textViewSubTotal = null;
    fragment.tvReloadMessage = null;
    fragment.updatePaymentLinearLayout = null;
    // List fields are nulled as whole references; the lists themselves are not emptied, so any
    // copy of a list taken earlier still holds its views.
    fragment.textViewNetworkError = null;
    fragment.buttonsNetwork = null;
    fragment.textViews = null;
    fragment.textViewPlacingYourOrder = null;
    fragment.textViewOrderSuccessful = null;
    fragment.textViewNoPaymentMethodsMessage = null;
    fragment.viewList = null;

    // Removing each listener breaks the path from the view back to the fragment that the anonymous
    // listener captured; without it, the stored views would keep the fragment reachable.
    buttonOtherAmountView.setOnClickListener(null);
    // The stored view reference is dropped after its listener is removed, so this binding object
    // no longer pins the view either.
    buttonOtherAmountView = null;
    buttonRetryReloadView.setOnClickListener(null);
    buttonRetryReloadView = null;
    buttonDoneAmountView.setOnClickListener(null);
    buttonDoneAmountView = null;
    imageViewCloseAmountView.setOnClickListener(null);
    imageViewCloseAmountView = null;
    splitPaymentSwitchView.setOnClickListener(null);
    splitPaymentSwitchView = null;
    changePaymentView.setOnClickListener(null);
    changePaymentView = null;
    buyTicketsButtonView.setOnClickListener(null);
    buyTicketsButtonView = null;
    placeOrderButtonView.setOnClickListener(null);
    placeOrderButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    myTicketsButtonView.setOnClickListener(null);
    myTicketsButtonView = null;
    promoCodeRemoveView.setOnClickListener(null);
    promoCodeRemoveView = null;
    updateOrderButtonView.setOnClickListener(null);
    updateOrderButtonView = null;
    // retryButtonView and viewTicketsButtonView are the views also held in buttonsNetwork; their
    // listeners are removed here even though that list was only nulled above.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    // This pair ends the teardown; after it all fourteen stored views have no listener and every
    // field in this class is null.
    viewTicketsButtonView.setOnClickListener(null);
    viewTicketsButtonView = null;
  }
}
