/*
 * Declares the remote product calls that ProductRepositoryImpl forwards to.
 * ProductsRemoteStoreImpl implements them against the REST API, and all but one return
 * Observable<BMResponse>.
 */
package co.tallato.data.product.remote;

import co.tallato.data.data_store.remote.RemoteEntityStore;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;

import java.util.Map;

import rx.Observable;

public interface ProductsRemoteEntityStore extends RemoteEntityStore {

    Observable<BMResponse> applyPromoCode(ApplyPromoCode applyPromoCode);

    Observable<BMResponse> createOrder(CreateOrder createOrder, String accountId);

    Observable<BMResponse> getAcceptedPaymentMethods(String accountId);

    /**
     * Unlike the other methods, this one is declared with a raw Observable, so callers get no
     * element type without an unchecked conversion.
     */
    Observable getPayPalToken();

    Observable<BMResponse> makePayment(String orderId, MakePayment makePayment, String accountId);

    Observable<BMResponse> purchaseProducts(CreateOrder createOrder, Map<String, String> queryMap);
}
