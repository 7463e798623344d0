/*
 * Runs a full purchase as one observable chain: it creates the order, pays for it using the
 * returned order uuid, then clears the pass cache and reloads the available passes from the
 * network. Each step starts only after the previous one emits, and an error at any step ends the
 * chain with that error. The chain emits true once the cloud passes arrive. The payment's success
 * value is produced but does not change what is emitted.
 */
package co.tallato.domain.interactor.product.order.card;

import android.app.Application;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.Passes;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

public class CardPurchaseUseCase extends UseCase<PurchaseRequestValues, Boolean, ProductRepository> {
    private final CreateOrderUseCase createOrderUseCase;
    private final MakePaymentUseCase makePaymentUseCase;
    /**
     * Network client used after the payment to reload the available passes.
     */
    private final BMNetwork network;

    public CardPurchaseUseCase(ProductRepository productRepository, Scheduler jobScheduler, Scheduler uiScheduler,
                               Application appContext, CreateOrderUseCase createOrderUseCase, MakePaymentUseCase makePaymentUseCase, BMNetwork network) {
        super(productRepository, jobScheduler, uiScheduler, appContext);
        this.createOrderUseCase = createOrderUseCase;
        this.makePaymentUseCase = makePaymentUseCase;
        this.network = network;
    }

    @Override
    protected Observable<Boolean> buildObservable(PurchaseRequestValues requestValues) {
        return createOrderUseCase.buildObservable(requestValues) // create order
                .map(Data::getOrderUuid)
                .flatMap(s -> makePaymentUseCase // perform payment; only interested in the Data.success value
                        .buildObservable(new MakePaymentRequestValues(s, requestValues.makePaymentBody, requestValues.accountUuid))
                        .map(Data::getSuccess))
                .flatMap(b -> {
                    // The pass cache is emptied before the reload whatever success flag b the
                    // payment returned, since b is not read here.
                    PassCacheManager.get().evictAll();
                    // The callback is bridged into the observable. Cloud passes complete it with
                    // true, local passes emit nothing, and errors end it. Backpressure mode LATEST
                    // keeps only the newest value if the subscriber falls behind.
                    return Observable.create(emitter -> network.getAvailablePasses(appContext, new GetAvailablePasses.GetPassesCallback() {
                                @Override
                                public void onCloudPasses(Passes passes) {
                                    emitter.onNext(true);
                                    emitter.onCompleted();
                                }

                                @Override
                                public void onLocalPasses(ArrayList<Pass> passes) {
                                }

                                @Override
                                public void onError(BMErrors errors) {
                                    // An error with a null or empty list still ends the
                                    // observable with an error.
                                    if (errors.getErrors() != null && !errors.getErrors().isEmpty()) {
                                        // Only the first error in the list is surfaced; it is
                                        // converted to a domain BMError and then to a
                                        // TallatoException.
                                        emitter.onError(TallatoException.fromError(
                                                co.tallato.domain.model.common.BMError.fromError(errors.getErrors().get(0))));
                                    } else {
                                        emitter.onError(new RuntimeException("Loading available passes failed"));
                                    }
                                }
                            }, "available", "100", "1"),
                            Emitter.BackpressureMode.LATEST);
                });
    }
}
