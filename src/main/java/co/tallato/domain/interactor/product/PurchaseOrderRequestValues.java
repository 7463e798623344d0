/*
 * Builds the CreateOrder body for a purchase from the cart entries, one chosen payment method,
 * offer, location and delivery options. Everything happens in the constructor, and
 * PurchaseOrderUseCase reads the filled createOrder field. Later steps override earlier ones: a
 * fare medium or omitItems turns off settings made before, and a reloading wallet replaces the
 * item list.
 */
package co.tallato.domain.interactor.product;

import android.text.TextUtils;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;
import co.tallato.sdk.post_body.StoredValue;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class PurchaseOrderRequestValues implements UseCase.RequestValues {
  /**
   * Package-private, so PurchaseOrderUseCase in the same package can read it.
   */
  final CreateOrder createOrder = new CreateOrder();
  
  public PurchaseOrderRequestValues(List<EntityResult> entityResults, String fareMediaUuid, boolean omitItems, Card card, Card secondCard, int amount, String traceNumber, int saveToDeviceMode, double lat, double lon, BraintreePaypalPaymentMethod payPalPaymentMethod, GooglePay googlePay, Incomm incomm, Wallet wallet, OfferServe offerServe, Boolean process, String reloadingWalletUuid) {
    ArrayList<Payment> payments = new ArrayList<>();
    Payment payment1 = new Payment();
    Payment payment2 = new Payment();
    // Payment methods are tried in a fixed order: second card, card, PayPal, Google Pay, Incomm,
    // wallet. Only the first non-null one is used. With two cards, each payment takes its card's
    // own amount and the amount argument is ignored.
    if (secondCard != null) {
      payment1.setAmount(card.getAmount());
      payment1.setCardUuid(card.getUuid());
      payment1.setCvv(card.getCvv());
      payments.add(payment1);
      payment2.setAmount(secondCard.getAmount());
      payment2.setCardUuid(secondCard.getUuid());
      payment2.setCvv(secondCard.getCvv());
      payments.add(payment2);
      this.createOrder.setPaymentType(PaymentTypes.STORED_CARD.toString());
    } else if (card != null) {
      payment1.setAmount(amount);
      payment1.setCardUuid(card.getUuid());
      payment1.setCvv(card.getCvv());
      payments.add(payment1);
      this.createOrder.setPaymentType(PaymentTypes.STORED_CARD.toString());
    } else if (payPalPaymentMethod != null) {
      payment1.setAmount(amount);
      payment1.setPayPalNonce(payPalPaymentMethod.getPayPalNonce());
      payment1.setPayPalToken(payPalPaymentMethod.getToken());
      payments.add(payment1);
      this.createOrder.setPaymentType(PaymentTypes.PAYPAL.toString());
    } else if (googlePay != null) {
      payment1.setAmount(amount);
      payment1.setGoogle3DSPaylaod(googlePay.getGoogle3DSPaylaod());
      payments.add(payment1);
      this.createOrder.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
    } else if (incomm != null) {
      // An Incomm payment carries only the amount, with no token or id.
      payment1.setAmount(amount);
      payments.add(payment1);
      this.createOrder.setPaymentType(PaymentTypes.INCOMM.toString());
    } else if (wallet != null) {
      payment1.setAmount(amount);
      payment1.setWalletUuid(wallet.getUuid());
      payments.add(payment1);
      this.createOrder.setPaymentType(PaymentTypes.STORED_VALUE.toString());
    } 
    // For an order with amount 0, process false and no payment method, the payment type becomes
    // NA. process is unboxed here, so it must not be null.
    if (amount == 0 && 
      !process.booleanValue() && TextUtils.isEmpty(this.createOrder.getPaymentType()))
      this.createOrder.setPaymentType(PaymentTypes.NA.toString()); 
    List<Item> items = new ArrayList<>();
    if (!omitItems) {
      for (int index = 0; index < entityResults.size(); index++) {
        Item item = new Item();
        String productUuid;
        // A legacy product's UUID takes precedence over the entity's own UUID.
        if (entityResults.get(index).getLegacyProduct() != null) {
          productUuid = entityResults.get(index).getLegacyProduct().getUuid();
        } else {
          productUuid = entityResults.get(index).getUuid();
        } 
        item.setProductUuid(productUuid);
        item.setQty(entityResults.get(index).getQuantity());
        item.setPrice(entityResults.get(index).getSalePrice());
        // Applied filters are copied only when present. Input fields are copied only when both
        // getInputFieldRequired() and the fields are non-null.
        if (entityResults.get(index).getAppliedFilters() != null)
          item.setAppliedFilters(entityResults.get(index).getAppliedFilters()); 
        item.setCreateSubscription(entityResults.get(index).getCreateSubscription());
        if (entityResults.get(index).getInputFieldRequired() != null && entityResults.get(index).getInputFields() != null)
          item.setInputFields(entityResults.get(index).getInputFields()); 
        items.add(item);
      } 
      this.createOrder.setItems(items);
    } else {
      // With omitItems, the order is sent with a null item list unless a reloading wallet is added
      // below.
      this.createOrder.setItems(null);
    } 
    Timber.e("Faremediauuid: " + fareMediaUuid);
    // Only the first offer code is used. Total and adjusted price are both set to the amount as a
    // string, for example 500 gives "500".
    if (offerServe != null && offerServe.getOfferConfig().getOfferCodes().get(0) != null) {
      this.createOrder.setOfferCode(offerServe.getOfferConfig().getOfferCodes().get(0).getText());
      this.createOrder.setOfferServeUUID(offerServe.getUuid());
      this.createOrder.setTotal(String.valueOf(amount));
      this.createOrder.setAdjustedPrice(String.valueOf(amount));
    } 
    this.createOrder.setTraceNumber(traceNumber);
    this.createOrder.setPayments(payments);
    this.createOrder.setProcess(process);
    this.createOrder.setFulfillDigitalPasses(true);
    boolean saveToDevice;
    // Mode 0 means save to device; any other value means do not.
    if (saveToDeviceMode == 0) {
      saveToDevice = true;
    } else {
      saveToDevice = false;
    } 
    this.createOrder.setSaveToDevice(saveToDevice);
    this.createOrder.setLat(lat);
    this.createOrder.setLon(lon);
    // A fare medium turns the purchase into a stored-value load of amount onto it and overrides
    // the saveToDevice value set above.
    if (fareMediaUuid != null) {
      this.createOrder.setStoredValue(new StoredValue(fareMediaUuid, amount));
      this.createOrder.setSaveToDevice(false);
    } 
    // Overrides the fulfillDigitalPasses value of true set above.
    if (omitItems)
      this.createOrder.setFulfillDigitalPasses(false); 
    // Adds one item that carries only the wallet UUID. With omitItems this replaces the null list
    // with a list holding just this item; otherwise it follows the cart items.
    if (reloadingWalletUuid != null) {
      Item item = new Item();
      item.setReloadingWalletUuid(reloadingWalletUuid);
      items.add(item);
      this.createOrder.setItems(items);
    } 
  }
}
