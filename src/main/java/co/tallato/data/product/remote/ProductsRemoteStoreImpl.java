/*
 * Turns each product call into a request on the injected OvertureRestApi and composes the
 * resulting stream with the inherited transformer before returning it. No method subscribes; the
 * request runs only when a caller subscribes to the returned Observable. Every method uses the
 * same transformer, so its scheduling and error handling apply equally to all six calls.
 */
package co.tallato.data.product.remote;

import android.app.Application;

import co.tallato.data.net.OvertureRestApi;
import co.tallato.data.net.store.OvertureRestApiStore;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class ProductsRemoteStoreImpl extends OvertureRestApiStore implements ProductsRemoteEntityStore {

    /**
     * The constructor is package-private, which is enough for ProductsRemoteStoreImpl_Factory in
     * the same package to call it.
     */
    @Inject
    ProductsRemoteStoreImpl(Application application, OvertureRestApi api) {
        super(application, api);
    }

    @Override
    public Observable<BMResponse> applyPromoCode(ApplyPromoCode applyPromoCode) {

        return api.applyPromoCode(applyPromoCode)
                .compose(transformer);
    }

    @Override
    public Observable<BMResponse> createOrder(CreateOrder createOrder, String accountId) {

        // The transformer is composed twice here, so its operators run a second time on the stream
        // the first pass produced.
        return api.createOrder(createOrder, accountId)
                .compose(transformer)
                .compose(transformer);
    }

    @Override
    public Observable<BMResponse> getAcceptedPaymentMethods(String accountId) {

        return api.getAcceptedPaymentMethods(accountId)
                .compose(transformer);
    }

    @Override
    public Observable getPayPalToken() {

        // The result stays a raw Observable to match the interface, so this compose is an
        // unchecked call.
        return api.getPayPalClientToken()
                .compose(transformer);
    }

    @Override
    public Observable<BMResponse> makePayment(String orderId, MakePayment makePayment, String accountId) {

        return api.makePayment(orderId, makePayment, accountId)
                .compose(transformer);
    }

    @Override
    public Observable<BMResponse> purchaseProducts(CreateOrder createOrder, Map<String, String> queryMap) {

        return api.postPurchaseOrder(createOrder, queryMap)
                .compose(transformer);
    }
}
