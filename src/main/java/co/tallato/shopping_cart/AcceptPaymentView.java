/*
 * Declares the callbacks a checkout presenter calls to update the screen: order placement progress
 * and its failures (general, device time, lost or stolen device, expired session, app update), CVV
 * entry for a card, promo code and discount results, the loading of payment methods and accepted
 * brands, and the hand-offs to an issuer choice, a web payment page, Braintree and Google Pay.
 */
package co.tallato.shopping_cart;

import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.model.discount.DiscountData;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.mvp.MvpView;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.PaymentTypes;

import java.util.List;

/**
 * The checkout screen as AcceptPaymentPresenter drives it. The presenter also uses the view as a
 * LifecycleOwner, so implementations must be one.
 */
public interface AcceptPaymentView extends MvpView {

    /**
     * The no-argument form leaves the wording to the implementation; the other overload passes a
     * title and message to show.
     */
    void showPlacingOrderWithError();

    void showPlacingOrderWithError(String title, String message);

    void showPlacingOrderWithDeviceTimeError();

    void showCvvRequiredEditTextDialog(Card card);

    void showDeviceLostOrStolenErrorDialog();

    void showDeviceLostOrStolenError();

    void showAppUpdateDialog();

    void showSessionExpiredError(String message);

    void showDeviceTimeErrorDialog();

    void setPromoCodeProgressViewVisibility(int visibility);

    void showPromoCodeSuccess(OfferServe offerServe);

    void showPromoCodeError(String message);

    void showUpdatedSummaryWithDiscount(DiscountData discountData);

    void handleErrorOnDiscountCalculation(String message);

    void showPlacingOrderView();

    void hidePlacingOrderView();

    /**
     * Receives what the success screen shows: the purchased entity results, the payment type used,
     * a barcode detail and the order's id.
     */
    void showOrderSuccessful(List<EntityResult> entityResults, PaymentTypes paymentType, IncommBarcodeDetail barcodeDetail, String orderUuid);

    /**
     * Gets the order id and the purchase request values along with the issuers, so the choice can
     * be tied back to this order.
     */
    void showIssuerPopUp(String orderUuid, List<Issuer> issuers, PurchaseRequestValues purchaseRequestValues);

    /**
     * Takes both the page URL to open and the redirect URL for the chosen payment type.
     */
    void launchWebViewPaymentsFlow(PaymentTypes paymentType, String url, String redirectUrl);

    void showLoading();

    void hideLoading();

    void showLoadingPaymentMethods();

    void setPaymentMethods(Data data);

    void showLoadingPaymentMethodsErrorDialog(String message);

    void showLoadingPaymentMethodsErrorDialog();

    void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods);

    void showStripView(List<Integer> imageResIds, List<String> paymentTypesWithoutIcon);

    void setAddPaymentMethodsScreenPresent(boolean present);

    void initializeBrainTree(String token);

    void setGooglePayReady(boolean ready);

    void showReloadValueFetchError();
}
