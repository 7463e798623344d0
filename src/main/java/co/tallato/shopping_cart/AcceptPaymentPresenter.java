/*
 * Runs the checkout screen. It loads the saved payment methods and the accepted payment types,
 * applies promo codes and discount calculations, and places orders through one of several use
 * cases. The use case is picked by a config flag and by which payment argument is non-null.
 * Results and errors go to AcceptPaymentView, mostly behind isViewAttached checks, and failed
 * order calls share handleError. acceptedPaymentMethods is filled by getAcceptedPaymentMethods and
 * later read by getPaymentDataRequest, so Google Pay requests built before that fetch succeeds get
 * null. paymentMethodsRequest is set by loadPaymentMethods and cancelled by unSubscribe.
 */
package co.tallato.shopping_cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.autoload.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.autoload.GetWalletLoadMoneyConfigUseCaseValues;
import co.tallato.domain.interactor.discount.DiscountCalculationUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue;
import co.tallato.domain.interactor.product.PurchaseOrderRequestValues;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeRequestValues;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.model.common.Result;
import co.tallato.domain.model.discount.DiscountCalculationRequest;
import co.tallato.domain.model.discount.DiscountData;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.domain.model.order.PriceAdjustment;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.payment_methods.PaymentMethods;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;
import co.tallato.tgt.R;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.internal.http2.StreamResetException;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The view type comes from the MvpBasePresenter generic. isViewAttached and getView are inherited,
 * and most async callbacks check attachment before touching the view, because results can arrive
 * after the screen is gone.
 */
public class AcceptPaymentPresenter extends MvpBasePresenter<AcceptPaymentView> {

    private final ConfHelper confHelper;
    private final BMNetwork network;
    private final SharedPreferences preferences;
    private final GooglePayUtil googlePayUtil;
    private final PurchaseOrderUseCase purchaseOrderUseCase;
    private final CardPurchaseUseCase cardPurchaseUseCase;
    private final CreateOrderUseCase createOrderUseCase;
    private final GetAcceptedPaymentMethodsUseCase acceptedPaymentMethodsUseCase;
    private final ApplyPromoCodeUseCase applyPromoCodeUseCase;
    private final GetPayPalTokenUseCase payPalTokenUseCase;
    private final GetPaymentUrlUseCase paymentUrlUseCase;
    private GetPaymentMethodsUseCase paymentMethodsUseCase;
    private GetWalletLoadMoneyConfigUseCase walletLoadMoneyConfigUseCase;
    private RxEventBus eventBus;
    private final DiscountCalculationUseCase discountCalculationUseCase;
    /**
     * Stays null until getAcceptedPaymentMethods succeeds. It then holds the same list that was
     * given to the strip builder, minus "WalletPay" when a wallet exists.
     */
    private List<String> acceptedPaymentMethods;

    //region old data fields
    private GetPaymentMethods paymentMethodsRequest;
    //endregion

    @Inject
    AcceptPaymentPresenter(ConfHelper confHelper,
                           BMNetwork network,
                           SharedPreferences preferences,
                           GooglePayUtil googlePayUtil,
                           PurchaseOrderUseCase purchaseOrderUseCase,
                           GetPaymentUrlUseCase paymentUrlUseCase,
                           CardPurchaseUseCase cardPurchaseUseCase,
                           CreateOrderUseCase createOrderUseCase,
                           GetPayPalTokenUseCase payPalTokenUseCase,
                           GetAcceptedPaymentMethodsUseCase acceptedPaymentMethodsUseCase,
                           ApplyPromoCodeUseCase applyPromoCodeUseCase,
                           GetPaymentMethodsUseCase paymentMethodsUseCase,
                           GetWalletLoadMoneyConfigUseCase walletLoadMoneyConfigUseCase,
                           RxEventBus eventBus,
                           DiscountCalculationUseCase discountCalculationUseCase) {
        // The constructor only stores the injected collaborators; no request starts until one of
        // the methods below is called.
        this.confHelper = confHelper;
        this.network = network;
        this.preferences = preferences;
        this.googlePayUtil = googlePayUtil;
        this.purchaseOrderUseCase = purchaseOrderUseCase;
        this.payPalTokenUseCase = payPalTokenUseCase;
        this.paymentUrlUseCase = paymentUrlUseCase;
        this.cardPurchaseUseCase = cardPurchaseUseCase;
        this.createOrderUseCase = createOrderUseCase;
        this.acceptedPaymentMethodsUseCase = acceptedPaymentMethodsUseCase;
        this.applyPromoCodeUseCase = applyPromoCodeUseCase;
        this.paymentMethodsUseCase = paymentMethodsUseCase;
        this.walletLoadMoneyConfigUseCase = walletLoadMoneyConfigUseCase;
        this.eventBus = eventBus;
        this.discountCalculationUseCase = discountCalculationUseCase;
    }

    /**
     * Sums sale price times quantity in integer units, and returns 0 for a null list. For example,
     * items priced 250 x2 and 100 x1 give 600.
     */
    private int getTotal(List<EntityResult> entities) {
        int total = 0;
        if (entities != null) {
            for (int index = 0; index < entities.size(); index++) {
                total += entities.get(index).getSalePrice()
                        * entities.get(index).getQuantity();
            }
        }
        return total;
    }

    /**
     * Maps an order failure to a view dialog, and does nothing when the view is detached.
     * TallatoException is switched on its status code; any other throwable is split into
     * connectivity errors and everything else.
     */
    private void handleError(Throwable error, Card cvvRequiredCard) {
        if (isViewAttached()) {
            if (error instanceof TallatoException) {
                TallatoException tallatoException = (TallatoException) error;
                final int statusCode = tallatoException.getStatusCode();

                switch (statusCode) {
                    case 107:
                        getView().showPlacingOrderWithError();
                        break;
                    case 122:
                        getView().showPlacingOrderWithDeviceTimeError();
                        // falls through to the CVV prompt
                    case 24001:
                        // Only callers that pass a card (the old endpoint and card-style purchases
                        // pass newCard) can trigger the CVV prompt. The iDEAL, DotPay, PayNearMe,
                        // Incomm and makePayment paths pass null, so codes 122 and 24001 show no
                        // CVV dialog there.
                        if (cvvRequiredCard != null) {
                            getView().showCvvRequiredEditTextDialog(cvvRequiredCard);
                        }
                        break;
                    case 50011:
                        getView().showDeviceLostOrStolenErrorDialog();
                        break;
                    case 10000:
                        if (isViewAttached())
                            getView().showAppUpdateDialog();
                        break;
                    case 50020:
                        getView().showSessionExpiredError(tallatoException.getUserFacingMessage());
                        break;
                    default:
                        // Unmapped codes prefer the server's user-facing message. Without one, the
                        // generic error is shown with an empty message.
                        if (!TextUtils.isEmpty(tallatoException.getUserFacingMessage())) {
                            getView().showPlacingOrderWithError(null, tallatoException.getUserFacingMessage());
                        } else if (error instanceof UnknownHostException ||
                                error instanceof StreamResetException ||
                                error instanceof ConnectException) {
                            getView().showPlacingOrderWithError();
                        } else {
                            getView().showPlacingOrderWithError(null, "");
                        }
                        break;
                }

            } else if (error instanceof UnknownHostException || error instanceof StreamResetException || error instanceof ConnectException) {
                // Connectivity failures outside TallatoException get the no-argument error view;
                // every other throwable gets an empty message.
                getView().showPlacingOrderWithError();
            } else {
                getView().showPlacingOrderWithError(null, "");
            }
        }
    }

    /**
     * entitiesResult must be non-null, because the for-each loop below dereferences it, unlike
     * getTotal. Each entity becomes one Item with uuid, sale price and quantity, and the request
     * total is getTotal as a decimal string. For example, the 600 case above is sent as "600".
     */
    protected void applyPromoCode(String customOfferCodeText, List<EntityResult> entitiesResult) {
        if (isViewAttached())
            getView().setPromoCodeProgressViewVisibility(View.VISIBLE);

        ApplyPromoCode applyPromoCode = new ApplyPromoCode();
        List<Item> items = new ArrayList<>();
        for (EntityResult item : entitiesResult) {
            Item i = new Item();
            i.setProductUuid(item.getUuid());
            i.setPrice(item.getSalePrice());
            i.setQty(item.getQuantity());
            items.add(i);
        }
        applyPromoCode.setItems(items);
        applyPromoCode.setOfferCodeText(customOfferCodeText);
        applyPromoCode.setTotal(String.valueOf(getTotal(entitiesResult)));

        // Both outcomes hide the promo progress spinner before showing the result. On error, the
        // view receives the throwable's message, which may be null.
        applyPromoCodeUseCase.singleExecute(new ApplyPromoCodeRequestValues(applyPromoCode), new SingleSubscriber<OfferServe>() {
            @Override
            public void onSuccess(OfferServe value) {
                Timber.d("PromoCode Success");
                if (isViewAttached()) {
                    getView().setPromoCodeProgressViewVisibility(View.GONE);
                    getView().showPromoCodeSuccess(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                Timber.e("PromoCode Error", error);
                if (isViewAttached()) {
                    getView().setPromoCodeProgressViewVisibility(View.GONE);
                    getView().showPromoCodeError(error.getMessage());
                }
            }
        });
    }

    /**
     * Places the order with the selected payment method.
     *
     * @param entitiesResult   List of entities to be bought
     */

    void createOrder(List<EntityResult> entitiesResult,
                     String offerId,
                     String offerCodeText,
                     boolean saveForFuture,
                     Card newCard,
                     Card storedCard,
                     Ideal ideal,
                     DotPay dotPay,
                     PayNearMe payNearMe,
                     Incomm incomm, GooglePay googlePay,
                     Wallet wallet,
                     int paymentNonce,
                     String paymentDescription,
                     double purchaseTotal,
                     double total,
                     BraintreePaypalPaymentMethod paypalPaymentMethod,
                     OfferServe associatedOffer,
                     String customOfferCodeText,
                     boolean isWalletRefill,
                     String issuerId) {

        // Reads the stored ticket storage location, where -1 means nothing was saved. In that case
        // the configured savePassToDevice flag picks 0 when true and 1 when false, so the value
        // sent is never -1.
        int storage_preference = preferences.getInt("default_ticket_storage_location", -1);
        Boolean savePassToDevice = confHelper.savePassToDevice();

        // No stored preference: fall back to the configured default
        if (storage_preference == -1) {
            if (savePassToDevice) {
                storage_preference = 0;
            } else {
                storage_preference = 1;
            }
        }

        // The placing-order view is shown before branching. If no branch below matches, no request
        // is sent and nothing further updates the view.
        if (isViewAttached())
            getView().showPlacingOrderView();

        // These values are built for every new-endpoint path. The same instance is later handed to
        // the issuer popup and to makePayment, which may modify its makePaymentBody.
        PurchaseRequestValues purchaseRequestValues = new PurchaseRequestValues(
                entitiesResult, newCard, storedCard, ideal, dotPay, payNearMe,
                incomm, paymentNonce, paymentDescription,
                storage_preference, purchaseTotal, total,
                paypalPaymentMethod, googlePay, wallet,
                associatedOffer, offerCodeText, customOfferCodeText, isWalletRefill, issuerId,
                confHelper.isPaymentMandatory());
        // The old endpoint picks the request shape by the first matching condition. Because the
        // first test already catches every call without a new card when payment is optional, the
        // PayPal, Google Pay, Incomm and wallet branches are only reached when payment is
        // mandatory. Only the first two branches pass storedCard; the others pass null for both
        // cards.
        if (confHelper.isUsingOldOrdersEndPoint()) {
            PurchaseOrderRequestValues purchaseOrderRequestValues = null;
            if (newCard == null && !confHelper.isPaymentMandatory()) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, newCard, storedCard,
                        paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, null, null, null,
                        null, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            } else if (newCard != null) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, newCard, storedCard,
                        paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, null, null, null,
                        null, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            } else if (paypalPaymentMethod != null) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, null,
                        null, paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, paypalPaymentMethod, null, null,
                        null, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            } else if (googlePay != null) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, null,
                        null, paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, null, googlePay, null,
                        null, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            } else if (incomm != null) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, null,
                        null, paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, null, null, incomm,
                        null, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            } else if (wallet != null) {
                purchaseOrderRequestValues = new PurchaseOrderRequestValues(
                        entitiesResult, offerId, saveForFuture, null,
                        null, paymentNonce, paymentDescription, storage_preference,
                        purchaseTotal, total, null, null, null,
                        wallet, associatedOffer, confHelper.isPaymentMandatory(), offerCodeText);
            }
            purchaseOrderUseCase.singleExecute(purchaseOrderRequestValues, new SingleSubscriber<Data>() {
                @Override
                public void onSuccess(Data data) {
                    if (isViewAttached()) {
                        // The old-endpoint test is always true inside this callback, so Incomm
                        // alone gets the barcode path. Its detail comes from the payment map keys
                        // account_number, icon_url and org_name, each an empty string when the map
                        // is missing or empty. Every other method is reported as STORED_CARD with
                        // no detail.
                        if (confHelper.isUsingOldOrdersEndPoint() && incomm != null) {
                            String accountNumber = "";
                            String iconUrl = "";
                            String orgName = "";
                            if (data.getPayment() != null && data.getPayment().size() > 0) {
                                accountNumber = data.getPayment().get("account_number");
                                iconUrl = data.getPayment().get("icon_url");
                                orgName = data.getPayment().get("org_name");
                            }
                            IncommBarcodeDetail detail = new IncommBarcodeDetail(accountNumber, iconUrl, orgName);
                            getView().showOrderSuccessful(new ArrayList<>(), PaymentTypes.INCOMM, detail, data.getOrderUuid());
                        } else {
                            getView().showOrderSuccessful(entitiesResult, PaymentTypes.STORED_CARD, null, null);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    // newCard is passed so that a CVV-required error on the old endpoint can
                    // reopen the CVV dialog for that card.
                    handleError(error, newCard);
                }
            });
        } else if (ideal != null) {
            // iDEAL only creates the order here. The resulting order uuid and issuer list go to
            // the popup together with purchaseRequestValues, and no payment request is sent at
            // this step.
            createOrderUseCase.buildObservable(purchaseRequestValues)
                    .map(orderData -> Pair.create(orderData.getOrderUuid(), orderData.getIdeal().getIssuers()))
                    .toSingle().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Pair<String, List<Issuer>>>() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    handleError(error, null);
                }

                @Override
                public void onSuccess(Pair<String, List<Issuer>> result) {
                    if (isViewAttached())
                        getView().showIssuerPopUp(result.first, result.second, purchaseRequestValues);
                }
            });
        } else if (dotPay != null) {
            // DotPay, PayNearMe and Incomm on the new endpoint each create the order first and
            // then call makePayment at once with an empty issuer id. The order uuid from this
            // first call ties the two requests together.
            createOrderUseCase.buildObservable(purchaseRequestValues)
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> {
                        makePayment(d.getOrderUuid(), "", purchaseRequestValues);
                    }, error -> {
                        Timber.e(error);
                        handleError(error, null);
                    });
        } else if (payNearMe != null) {
            createOrderUseCase.buildObservable(purchaseRequestValues)
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> {
                        makePayment(d.getOrderUuid(), "", purchaseRequestValues);
                    }, error -> {
                        Timber.e(error);
                        handleError(error, null);
                    });
        } else if (incomm != null) {
            createOrderUseCase.buildObservable(purchaseRequestValues)
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(d -> {
                        makePayment(d.getOrderUuid(), "", purchaseRequestValues);
                    }, error -> {
                        Timber.e(error);
                        handleError(error, null);
                    });
        } else if (newCard != null || storedCard != null || paypalPaymentMethod != null || googlePay != null || wallet != null || paymentNonce == 0 && !confHelper.isPaymentMandatory()) {
            // With Java precedence the last clause reads (paymentNonce == 0 &&
            // !isPaymentMandatory()). Card, PayPal, Google Pay and wallet purchases therefore land
            // here, and so do zero-nonce orders when payment is optional. Success is always
            // reported as STORED_CARD, whichever method was used.
            cardPurchaseUseCase.singleExecute(purchaseRequestValues, new SingleSubscriber<Boolean>() {

                @Override
                public void onSuccess(Boolean value) {
                    Timber.d(value.toString());
                    if (isViewAttached())
                        getView().showOrderSuccessful(entitiesResult, PaymentTypes.STORED_CARD, null, null);
                }

                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    handleError(error, newCard);
                }
            });
        }
    }

    /**
     * Delegates to GooglePayUtil, whose client getPaymentClient later returns.
     */
    void createPaymentClientForGooglePay(Context context) {
        googlePayUtil.makePaymentClient(context);
    }

    /**
     * The view is cast to LifecycleOwner, so the LiveData observer is bound to the screen's
     * lifecycle. Loading shows the spinner and Success hides it and shows the discounted summary.
     * Failure reports only the first BMError's message, so the error list is read at index 0.
     */
    void discountCalculation(DiscountCalculationRequest discountCalculationRequest, String accountUuid) {
        LifecycleOwner owner = null;
        if (isViewAttached()) {
            owner = (LifecycleOwner) getView();
        }
        discountCalculationUseCase.getLiveData(new DiscountCalculationUseCase.DiscountCalculationUseCaseValue(discountCalculationRequest, accountUuid)).observe(owner, result -> {
            if (result instanceof Result.Loading && isViewAttached()) {
                getView().showLoading();
            }
            if (result instanceof Result.Success && isViewAttached()) {
                getView().hideLoading();
                getView().showUpdatedSummaryWithDiscount(((Result.Success<DiscountData>) result).getData());
            }

            if (result instanceof Result.Failure) {
                BMError bmError = ((Result.Failure<DiscountData>) result).getBmError().get(0);
                if (isViewAttached()) {
                    getView().handleErrorOnDiscountCalculation(bmError.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the accepted payment methods and passes them to the view
     **/
    public void getAcceptedPaymentMethods(List<EntityResult> entityResultList, Wallet wallet) {
        // Signed-out users skip the request and get an empty icon strip. Otherwise the
        // organization is the first entity's legacy uuid, falling back to the configured
        // organization uuid when the list is null or empty.
        if (TallatoSDK.isLoggedIn()) {
            String organizationUuid = entityResultList != null && entityResultList.size() > 0
                    ? entityResultList.get(0).getOrganization().getLegacyUuid()
                    : confHelper.getOrganization().getUuid();
            GetAcceptedPaymentMethodsUseCaseValue useCaseValue = new GetAcceptedPaymentMethodsUseCaseValue(organizationUuid);
            acceptedPaymentMethodsUseCase.singleExecute(useCaseValue, new SingleSubscriber<List<String>>() {
                @Override
                public void onError(Throwable error) {
                    // An UnknownHostException leaves the strip untouched. Any other failure shows
                    // an empty strip.
                    if (!(error instanceof UnknownHostException)) {
                        getImageResForSupportedPaymentTypes(null);
                    }
                }

                @Override
                public void onSuccess(List<String> value) {
                    // "WalletPay" is removed in place when a wallet already exists. For example,
                    // ["Visa","WalletPay"] becomes ["Visa"] for the view copy, the stored field
                    // and the strip.
                    if (wallet != null) {
                        value.remove("WalletPay");
                    }
                    acceptedPaymentMethods = value;
                    if (isViewAttached())
                        getView().setAcceptedPaymentMethods(new ArrayList<>(value));
                    getImageResForSupportedPaymentTypes(value);
                }
            });
        } else {
            getImageResForSupportedPaymentTypes(null);
        }
    }

    /**
     * Returns 0 when the offer, its config or its adjustments are null. With
     * MULTIPLE_PRODUCT_USAGE each adjusted price is multiplied by the quantity of every entity
     * with the same uuid, so 300 for a product bought twice adds 600. Any other usage type adds
     * each adjusted price once, adding 300 in the same case.
     */
    int getDiscountPrice(OfferServe offerServe, List<EntityResult> entitiesResult) {
        int total = 0;
        if (offerServe != null && offerServe.getOfferConfig() != null && offerServe.getOfferConfig().getPriceAdjustments() != null) {
            for (PriceAdjustment priceAdjustment : offerServe.getOfferConfig().getPriceAdjustments()) {
                int adjustedPrice = priceAdjustment.getAdjustedPrice();
                if (offerServe.getOfferConfig().getUsageType().equals("MULTIPLE_PRODUCT_USAGE")) {
                    for (EntityResult entity : entitiesResult) {
                        if (entity.getUuid().equals(priceAdjustment.getProductUuid())) {
                            total += adjustedPrice * entity.getQuantity();
                        }
                    }
                } else {
                    total += adjustedPrice;
                }
            }
        }
        return total;
    }

    /**
     * Names are lower-cased and stripped of whitespace before matching, so "American Express" hits
     * "americanexpress". Icons keep the input order, unknown names add none, and a null list
     * yields two empty lists.
     */
    public void getImageResForSupportedPaymentTypes(List<String> supportedPaymentTypes) {
        List<Integer> imageResIds = new ArrayList<>();
        List<String> supportedPaymentTypesWithoutIcon = new ArrayList<>();
        if (supportedPaymentTypes != null) {

            // Despite its name, this list starts with every supplied type, including the ones that
            // do get an icon.
            supportedPaymentTypesWithoutIcon.addAll(supportedPaymentTypes);

            for (String i : supportedPaymentTypes) {
                switch (i.toLowerCase().replaceAll("\\s+", "")) {
                    case "visa":
                        imageResIds.add(R.drawable.visa_small);
                        break;
                    case "americanexpress":
                        imageResIds.add(R.drawable.american_express_small);
                        break;
                    case "mastercard":
                        imageResIds.add(R.drawable.mastercard_small);
                        break;
                    case "cirrusdebit":
                        imageResIds.add(R.drawable.cirrus_light);
                        break;
                    case "discover":
                        imageResIds.add(R.drawable.discover_small);
                        break;
                    case "jcb":
                        imageResIds.add(R.drawable.bt_ic_vaulted_jcb);
                        break;
                    case "unionpay":
                        imageResIds.add(R.drawable.unionpay_light);
                        break;
                    case "solodebit":
                        imageResIds.add(R.drawable.solo_dark);
                        break;
                    case "dinersclub":
                        imageResIds.add(R.drawable.dinersclub_light);
                        break;
                    case "paypal":
                        imageResIds.add(R.drawable.bt_ic_paypal);
                        break;
                    case "googlepay":
                        imageResIds.add(R.drawable.ic_google_pay_mark);
                        break;
                    case "ideal":
                        imageResIds.add(R.drawable.ic_ideal);
                        break;
                    case "dotpay":
                        imageResIds.add(R.drawable.ic_dot_pay);
                        break;
                    case "paynearme":
                        imageResIds.add(R.drawable.pay_near_me_logo);
                        break;
                    case "incomm":
                        imageResIds.add(R.drawable.ic_incomm);
                        break;
                    case "walletpay":
                        imageResIds.add(R.drawable.ic_wallet);
                        break;
                    default:
                        break;
                }
            }
        }
        // The removal is exact and case-sensitive, and only the first "ApplePay" entry is dropped.
        supportedPaymentTypesWithoutIcon.remove("ApplePay");

        if (isViewAttached())
            getView().showStripView(imageResIds, supportedPaymentTypesWithoutIcon);
        // Any remaining name containing "paypal", ignoring case, flags the add-payment screen. The
        // flag is set once per matching name.
        for (String i : supportedPaymentTypesWithoutIcon) {
            if (i.toLowerCase().contains("paypal") && isViewAttached())
                getView().setAddPaymentMethodsScreenPresent(true);
        }
    }

    /**
     * A token is only delivered to the view's Braintree setup on success. Failures are ignored, so
     * the view receives no signal.
     */
    public void getPayPalToken() {

        GetPayPalTokenRequestValue getPayPalTokenRequestValue = new GetPayPalTokenRequestValue();
        payPalTokenUseCase.singleExecute(getPayPalTokenRequestValue, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                if (isViewAttached()) {
                    getView().initializeBrainTree(value);
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    protected PaymentsClient getPaymentClient() {
        return googlePayUtil.getPaymentClient();
    }

    /**
     * priceCents is passed through as given, and the accepted types come from the cached field.
     * Merchant id and gateway fall back to empty strings when no Google Pay configuration exists.
     */
    protected PaymentDataRequest getPaymentDataRequest(String priceCents) {
        return googlePayUtil.getPaymentDataRequest(priceCents,
                confHelper.getConfigurationPurchaseOptionsCurrencyCode(),
                acceptedPaymentMethods,
                confHelper.getGooglePayConfiguration() != null ? confHelper.getGooglePayConfiguration().getMerchantId() : "",
                confHelper.getGooglePayConfiguration() != null ? confHelper.getGooglePayConfiguration().getGateway() : "");
    }

    /**
     * A successful config result is not sent to the view; it is posted on the event bus as the
     * whole Data object. Errors check getView() for null rather than isViewAttached.
     */
    void getWalletLoadMoneyConfig() {
        GetWalletLoadMoneyConfigUseCaseValues useCaseValues = new GetWalletLoadMoneyConfigUseCaseValues();
        walletLoadMoneyConfigUseCase.singleExecute(useCaseValues,
                new SingleSubscriber<Data>() {
                    @Override
                    public void onError(Throwable error) {

                        if (getView() != null) {
                            getView().showReloadValueFetchError();
                        }

                    }

                    @Override
                    public void onSuccess(Data data) {
                        Timber.d("WalletConfig" + data.getWalletLoadMoneyConfig());
                        eventBus.postEvent(data);
                    }
                });
    }

    /**
     * The view hears only a successful readiness result. An ApiException is swallowed, so
     * setGooglePayReady is never called in that case.
     */
    protected void isGooglePayReady() {
        googlePayUtil.getGooglePayReadyTask().addOnCompleteListener(task -> {
            try {
                boolean result = task.getResult(ApiException.class);
                if (isViewAttached())
                    getView().setGooglePayReady(result);
            } catch (ApiException ignored) {
            }
        });
    }

    /**
     * @param organizationUuid to fetch payment options from server
     */

    void loadPaymentMethods(String organizationUuid) {
        // Shows the loading state, then cancels any earlier legacy request so that only the newest
        // load can deliver methods. The config flag then chooses between the use case and the
        // legacy network call.
        if (isViewAttached())
            getView().showLoadingPaymentMethods();
        unSubscribe();
        if (confHelper.isV2PaymentMethodsEnabled()) {
            paymentMethodsUseCase.singleExecute(new GetPaymentMethodsUseCaseValue(organizationUuid), new SingleSubscriber<PaymentMethods>() {
                @Override
                public void onSuccess(PaymentMethods paymentMethods) {
                    // Copies the use case's PaymentMethods into the SDK Data shape, so the view
                    // gets the same type from both paths. paypalList is only set when PayPal
                    // accounts are present.
                    co.tallato.sdk.model.common.Data data = new co.tallato.sdk.model.common.Data();
                    data.cards = paymentMethods.getCards();
                    if (paymentMethods.getPayPalAccounts() != null)
                        data.paypalList = paymentMethods.getPayPalAccounts().getBraintreePaypalPaymentMethods();
                    data.ideal = paymentMethods.getIdeal();
                    data.googlePay = paymentMethods.getGooglePay();
                    data.dotPay = paymentMethods.getDotPay();
                    data.payNearMe = paymentMethods.getPayNearMe();
                    data.incomm = paymentMethods.getIncomm();
                    if (isViewAttached()) {
                        getView().setPaymentMethods(data);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // The error codes map as on the legacy path: 10000 prompts an app update,
                    // 50020 means the session expired and 50011 means the device is lost or
                    // stolen. Anything else shows the error dialog with the message.
                    if (error instanceof TallatoException) {
                        TallatoException tallatoException = (TallatoException) error;
                        switch (tallatoException.getStatusCode()) {
                            case 10000:
                                if (isViewAttached())
                                    getView().showAppUpdateDialog();
                                break;
                            case 50020:
                                if (isViewAttached())
                                    getView().showSessionExpiredError(error.getMessage());
                                break;
                            case 50011:
                                if (isViewAttached())
                                    getView().showDeviceLostOrStolenError();
                                break;
                            default:
                                if (isViewAttached())
                                    getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
                                break;
                        }
                    } else {
                        if (isViewAttached())
                            getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
                    }
                }
            });
        } else {
            // The handle is kept so unSubscribe can cancel it. Only the single-object success is
            // used, cast to the SDK Data type, while the list and completion callbacks do nothing.
            paymentMethodsRequest = network.getPaymentMethods(organizationUuid, new BaseNetworkRequestCallback() {
                @Override
                public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> response) {

                }

                @Override
                public void onNetworkRequestSuccessWithResponse(Object response) {
                    if (isViewAttached()) {
                        getView().setPaymentMethods((co.tallato.sdk.model.common.Data)response);
                    }
                }

                @Override
                public void onNetworkRequestSuccessWithError(co.tallato.sdk.BMError bmError) {
                    switch (bmError.getCode()) {
                        case 10000:
                            if (isViewAttached())
                                getView().showAppUpdateDialog();
                            break;
                        case 50020:
                            if (isViewAttached())
                                getView().showSessionExpiredError(bmError.getMessage());
                            break;
                        case 50011:
                            if (isViewAttached())
                                getView().showDeviceLostOrStolenError();
                            break;
                        default:
                            if (isViewAttached())
                                getView().showLoadingPaymentMethodsErrorDialog(bmError.getMessage());
                            break;
                    }
                }

                @Override
                public void onNetworkRequestSuccessWithDeviceTimeError() {
                    if (isViewAttached())
                        getView().showDeviceTimeErrorDialog();
                }

                @Override
                public void onNetworkRequestSuccessWithUnexpectedError() {
                    // An unexpected error shows the error dialog with no message, unlike the coded
                    // errors above.
                    if (isViewAttached())
                        getView().showLoadingPaymentMethodsErrorDialog();
                }

                @Override
                public void onNetworkRequestSuccessfullyCompleted() {

                }
            });
        }
    }

    /**
     * For IDEAL only, the body's payments list is replaced with a single Payment carrying the
     * chosen issuer id. The shared purchaseRequestValues is changed in place. Other payment types
     * send the body as built by createOrder.
     */
    void makePayment(String order_uuid, String issuerId, PurchaseRequestValues purchaseRequestValues) {
        Payment payment = new Payment();
        if (purchaseRequestValues.makePaymentBody.getPaymentType().equals(PaymentTypes.IDEAL.name())) {
            List<Payment> paymentList = new ArrayList<>();

            payment.setIdeal(new Ideal(issuerId));
            paymentList.add(payment);

            purchaseRequestValues.makePaymentBody.setPayments(paymentList);
        }
        MakePaymentRequestValues makePaymentRequestValues = new MakePaymentRequestValues(order_uuid,
                purchaseRequestValues.makePaymentBody, purchaseRequestValues.accountUuid);

        paymentUrlUseCase.singleExecute(makePaymentRequestValues, new SingleSubscriber<GetPaymentUrlUseCase.ReturnValue>() {
            @Override
            public void onSuccess(GetPaymentUrlUseCase.ReturnValue value) {
                // Only PayNearMe and Incomm get a type here, and any other type leaves it null. An
                // empty payment URL means the order is already done, and success is shown with the
                // returned barcode detail. With a URL and a null type, such as DotPay, the placing
                // view is hidden before the web-view flow starts.
                if (isViewAttached()) {
                    PaymentTypes paymentTypeEnum = null;
                    if (purchaseRequestValues.makePaymentBody.
                            getPaymentType().equals(PaymentTypes.PAY_NEAR_ME.name())) {
                        paymentTypeEnum = PaymentTypes.PAY_NEAR_ME;
                    }
                    if (purchaseRequestValues.makePaymentBody.
                            getPaymentType().equals(PaymentTypes.INCOMM.name())) {
                        paymentTypeEnum = PaymentTypes.INCOMM;
                    }
                    if (TextUtils.isEmpty(value.paymentUrl)) {
                        getView().showOrderSuccessful(new ArrayList<>(), paymentTypeEnum, value.barcodeDetail, order_uuid);
                    } else {
                        if (paymentTypeEnum == null) {
                            getView().hidePlacingOrderView();
                        }
                        getView().launchWebViewPaymentsFlow(paymentTypeEnum, value.paymentUrl, value.redirectUrl);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                handleError(error, null);
            }
        });
    }

    /**
     * This method un-subscribe the request
     */
    public void unSubscribe() {
        // Only the legacy network request is cancelled; use-case subscriptions started by this
        // presenter are not affected here.
        if (paymentMethodsRequest != null) {
            paymentMethodsRequest.unSubscribe();
        }
    }
}
