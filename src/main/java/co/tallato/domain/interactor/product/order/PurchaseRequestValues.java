/*
 * Turns one checkout's inputs into the two request bodies a purchase needs: a create-order body
 * and a make-payment body. The constructor first picks one payment method by a fixed precedence
 * and fills a payments list. It then builds the line items, repeats the payment-type choice for
 * the payment body, and last applies offer and deep-link discount pricing. Both bodies are
 * finished in the constructor and exposed as final fields, so CardPurchaseUseCase can send the
 * order body first and reuse the payment body once the order uuid is known.
 */
package co.tallato.domain.interactor.product.order;

import android.text.TextUtils;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.MakePayment;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestValues implements UseCase.RequestValues {
    /**
     * Body for the create-order call; its payment type, payments, items, location, trace number
     * and pricing are all set in the constructor.
     */
    public final CreateOrder createOrderBody;
    /**
     * Body for the payment call; it gets the same payments list as the order body but its own list
     * of items.
     */
    public final MakePayment makePaymentBody;
    public final String accountUuid;

    public PurchaseRequestValues(List<EntityResult> entityList, Card card, Card card2, Ideal idealMethod, DotPay dotPay,
                                 PayNearMe payNearMe, Incomm incomm, int amount, String traceNumber, int saveToDevice,
                                 double latitude, double longitude, BraintreePaypalPaymentMethod paypalMethod, GooglePay googlePay,
                                 Wallet wallet, OfferServe offerServe,String reloadingWalletUuid,
                                 String discountServeUuid,boolean deepLinkDiscountEnabled,
                                 String accountUuid, boolean isFreePurchase) {
        this.accountUuid = accountUuid;
        createOrderBody = new CreateOrder();
        List<Payment> payments = new ArrayList<>();
        Payment payment = new Payment();
        Payment payment2 = new Payment();
        // Precedence runs split card, single card, PayPal, iDEAL, DotPay, PayNearMe, Incomm,
        // Google Pay, then wallet, and only the first match is used. With two cards, each payment
        // takes that card's own amount rather than the amount argument, so a total split as 600
        // and 400 sends those two figures.
        if (card2 != null) {
            payment.setAmount(card.getAmount());
            payment.setCardUuid(card.getUuid());
            payment.setCvv(card.getCvv());
            payments.add(payment);

            payment2.setAmount(card2.getAmount());
            payment2.setCardUuid(card2.getUuid());
            payment2.setCvv(card2.getCvv());
            payments.add(payment2);

            createOrderBody.setPaymentType(PaymentTypes.STORED_CARD.toString());
        } else if (card != null) {
            payment.setAmount(amount);
            payment.setCardUuid(card.getUuid());
            payment.setCvv(card.getCvv());
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.STORED_CARD.toString());
        } else if (paypalMethod != null) {
            payment.setAmount(amount);
            payment.setPayPalNonce(paypalMethod.getPayPalNonce());
            payment.setPayPalToken(paypalMethod.getToken());
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.PAYPAL.toString());
        } else if (idealMethod != null) {
            // iDEAL and DotPay only set the payment type and add no Payment entry, so the payments
            // list stays empty for them.
            createOrderBody.setPaymentType(PaymentTypes.IDEAL.toString());
        } else if (dotPay != null) {
            createOrderBody.setPaymentType(PaymentTypes.DOTPAY.toString());
        } else if (payNearMe != null) {
            payment.setAmount(amount);
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.PAY_NEAR_ME.toString());
        } else if (incomm != null) {
            payment.setAmount(amount);
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.INCOMM.toString());
        } else if (googlePay != null) {
            payment.setAmount(amount);
            payment.setGoogle3DSPaylaod(googlePay.getGoogle3DSPaylaod());
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
        } else if (wallet != null) {
            payment.setAmount(amount);
            payment.setWalletUuid(wallet.getUuid());
            payments.add(payment);
            createOrderBody.setPaymentType(PaymentTypes.STORED_VALUE.toString());
        }else if(amount==0 && !isFreePurchase && TextUtils.isEmpty(createOrderBody.getPaymentType())){
            createOrderBody.setPaymentType(PaymentTypes.NA.toString());
        }

        List<Item> items = new ArrayList<>();
        List<Item> paymentItems = new ArrayList<>();
        // Without a wallet reload, each entity becomes two separate Items with the same product,
        // quantity, price, filters and subscription flag, one per body, so the payment copy can
        // carry an action that the order copy lacks.
        if (reloadingWalletUuid==null){
            for (int i = 0; i < entityList.size(); i++) {
                Item item = new Item();
                Item paymentItem = new Item();

                // A legacy product's uuid takes priority over the entity's own uuid whenever one
                // exists.
                String id = (entityList.get(i).getLegacyProduct()!=null)?entityList.get(i).getLegacyProduct().getUuid():entityList.get(i).getUuid();
                item.setProductUuid(id);
                paymentItem.setProductUuid(id);

                item.setQty(entityList.get(i).getQuantity());
                paymentItem.setQty(entityList.get(i).getQuantity());

                item.setPrice(entityList.get(i).getSalePrice());
                paymentItem.setPrice(entityList.get(i).getSalePrice());

                item.setDeliveryMethod("MOBILE TICKET");
                paymentItem.setDeliveryMethod("MOBILE TICKET");

                if (entityList.get(i).getAppliedFilters() != null) {
                    item.setAppliedFilters(entityList.get(i).getAppliedFilters());
                    paymentItem.setAppliedFilters(entityList.get(i).getAppliedFilters());
                }

                item.setCreateSubscription(entityList.get(i).getCreateSubscription());
                paymentItem.setCreateSubscription(entityList.get(i).getCreateSubscription());

                // Wallet payments put the capture action only on the payment-side item; the
                // order-side item gets none.
                if (wallet != null) {
                    paymentItem.setAction("capture");
                }
                items.add(item);
                paymentItems.add(paymentItem);
            }
        }else{
            // A wallet reload sends a single Item holding only the wallet uuid, and that same Item
            // object goes into both lists. The entity list is not read in this branch.
            Item item = new Item();
            item.setReloadingWalletUuid(reloadingWalletUuid);
            items.add(item);
            paymentItems.add(item);
        }
        createOrderBody.setTraceNumber(traceNumber);
        createOrderBody.setPayments(payments);
        createOrderBody.setProcess(true);
        createOrderBody.setFulfillDigitalPasses(true);
        // A saveToDevice of 0 gives true; any other value, such as 1, gives false.
        createOrderBody.setSaveToDevice(saveToDevice == 0);
        createOrderBody.setItems(items);
        createOrderBody.setLat(latitude);
        createOrderBody.setLon(longitude);
        createOrderBody.setDeliveryMethod("MOBILE");

        makePaymentBody = new MakePayment();
        // The payments list built above is handed to both bodies.
        makePaymentBody.setPayments(payments);
        makePaymentBody.setItems(paymentItems);
        makePaymentBody.setProcess(true);
        makePaymentBody.setDeepLinkDiscountEnabled(deepLinkDiscountEnabled);
        makePaymentBody.setDiscountServeUuid(discountServeUuid);

        // Repeats the method precedence for the payment body. A split-card purchase lands in the
        // card branch here, because it only gets this far with a non-null card.
        if (card != null) {
            makePaymentBody.setPaymentType(PaymentTypes.STORED_CARD.toString());
        } else if (paypalMethod != null) {
            makePaymentBody.setPaymentType(PaymentTypes.PAYPAL.toString());
        } else if (idealMethod != null) {
            makePaymentBody.setPaymentType(PaymentTypes.IDEAL.toString());
        } else if (dotPay != null) {
            makePaymentBody.setPaymentType(PaymentTypes.DOTPAY.toString());
        } else if (payNearMe != null) {
            makePaymentBody.setPaymentType(PaymentTypes.PAY_NEAR_ME.name());
        } else if (incomm != null) {
            makePaymentBody.setPaymentType(PaymentTypes.INCOMM.name());
        } else if (googlePay != null) {
            makePaymentBody.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
        } else if (wallet != null) {
            makePaymentBody.setPaymentType(PaymentTypes.STORED_VALUE.toString());
        }else if(amount==0&& !isFreePurchase && TextUtils.isEmpty(makePaymentBody.getPaymentType())){
            makePaymentBody.setPaymentType(PaymentTypes.NA.toString());
        }

        // An offer whose first code is non-null puts that code and the serve uuid on the order and
        // prices both bodies at the amount. For example, an amount of 750 sets the adjusted price
        // and both totals to the string 750.
        if (offerServe != null && offerServe.getOfferConfig().getOfferCodes().get(0)!= null) {
            createOrderBody.setOfferCode(offerServe.getOfferConfig().getOfferCodes().get(0).getText());
            createOrderBody.setOfferServeUUID(offerServe.getUuid());
            createOrderBody.setAdjustedPrice(String.valueOf(amount));
            createOrderBody.setTotal(String.valueOf(amount));
            makePaymentBody.setTotal(String.valueOf(amount));
        }

        // Runs after the offer block and overrides it: the offer code and serve uuid are cleared,
        // while the totals are still set to the amount.
        if(deepLinkDiscountEnabled){
            createOrderBody.setOfferCode(null);
            createOrderBody.setOfferServeUUID(null);
            createOrderBody.setAdjustedPrice(String.valueOf(amount));
            createOrderBody.setTotal(String.valueOf(amount));
            makePaymentBody.setTotal(String.valueOf(amount));
        }
        // Both bodies end up with the same deep-link flag and discount serve uuid.
        createOrderBody.setDeepLinkDiscountEnabled(deepLinkDiscountEnabled);
        createOrderBody.setDiscountServeUuid(discountServeUuid);
    }
}
