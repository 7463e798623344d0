/*
 * Implements ProductRepository by forwarding each of its six calls to the injected remote store
 * and returning that store's Observable as is. The local store handed to the superclass is never
 * touched here. Whatever threading, error mapping or validation a caller sees comes from the
 * remote store, not from this class.
 */
package co.tallato.data.product;

import co.tallato.data.RepositoryImpl;
import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.product.local.ProductsLocalEntityStore;
import co.tallato.data.product.remote.ProductsRemoteEntityStore;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class ProductRepositoryImpl extends RepositoryImpl<ProductsRemoteEntityStore, ProductsLocalEntityStore> implements ProductRepository {

    /**
     * Dagger builds this through the annotated constructor, supplying both stores and the network
     * manager.
     */
    @Inject
    public ProductRepositoryImpl(NetworkManager networkManager, ProductsRemoteEntityStore remoteStore, ProductsLocalEntityStore localStore) {
        super(networkManager, remoteStore, localStore);
    }

    @Override
    public Observable<BMResponse> applyPromoCode(ApplyPromoCode applyPromoCode) {

        return remoteStore.applyPromoCode(applyPromoCode);
    }

    @Override
    public Observable<BMResponse> createOrder(CreateOrder createOrder, String accountId) {

        return remoteStore.createOrder(createOrder, accountId);
    }

    @Override
    public Observable<BMResponse> getAcceptedPaymentMethods(String accountId) {

        return remoteStore.getAcceptedPaymentMethods(accountId);
    }

    @Override
    public Observable<BMResponse> getPayPalToken() {

        // The remote store declares this method with a raw Observable, so returning it as
        // Observable<BMResponse> is an unchecked conversion.
        return remoteStore.getPayPalToken();
    }

    @Override
    public Observable<BMResponse> makePayment(String orderId, MakePayment makePayment, String accountId) {

        return remoteStore.makePayment(orderId, makePayment, accountId);
    }

    @Override
    public Observable<BMResponse> purchaseProducts(CreateOrder createOrder, Map<String, String> queryMap) {

        return remoteStore.purchaseProducts(createOrder, queryMap);
    }
}
