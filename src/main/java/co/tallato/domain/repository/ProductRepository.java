/*
 * Declares the order and payment calls as RxJava Observables of the shared BMResponse type. Each
 * caller subscribes to get the answer, and several of the calls are scoped to an account id.
 */
package co.tallato.domain.repository;

import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;

import java.util.Map;

import rx.Observable;

/** Orders and their payment, promotional codes and accepted payment methods. */
public interface ProductRepository extends Repository {

    Observable<BMResponse> applyPromoCode(ApplyPromoCode applyPromoCode);

    Observable<BMResponse> createOrder(CreateOrder createOrder, String accountId);

    Observable<BMResponse> getAcceptedPaymentMethods(String accountId);

    Observable<BMResponse> getPayPalToken();

    /**
     * Takes the id of an order that already exists, together with the payment details.
     */
    Observable<BMResponse> makePayment(String orderId, MakePayment makePayment, String accountId);

    /**
     * Sends the order with its query parameters passed as a map instead of an account id.
     */
    Observable<BMResponse> purchaseProducts(CreateOrder createOrder, Map<String, String> queryMap);
}
