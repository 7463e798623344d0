/*
 * Runs a purchase. It posts the CreateOrder body through ProductRepository, waits 300 ms, clears
 * the pass cache, and then asks BMNetwork for passes. The order's Data is emitted only after the
 * network reports cloud passes, so a failure while loading passes fails the whole purchase even
 * though the order call itself succeeded.
 */
package co.tallato.domain.interactor.product;

import android.app.Application;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.Passes;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

public class PurchaseOrderUseCase 
  extends UseCase<PurchaseOrderRequestValues, Data, ProductRepository> {
  private final Application application;
  
  private final BMNetwork network;
  
  @Inject
  PurchaseOrderUseCase(ProductRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application, BMNetwork network) {
    super(repository, subscribeScheduler, observeScheduler, application);
    this.network = network;
    this.application = application;
  }
  
  // After a purchase, clear the pass cache and reload the usable passes before emitting the order data.
  private Observable<Data> onPurchaseCompleted(BMResponse response) {
    PassCacheManager.get().evictAll();
    // LATEST backpressure keeps only the newest value if the subscriber cannot keep up.
    return Observable.create(emitter -> loadAvailablePasses(response, emitter), Emitter.BackpressureMode.LATEST);
  }
  
  private void loadAvailablePasses(BMResponse response, Emitter<Data> emitter) {
    this.network.getAvailablePasses(this.application, new GetAvailablePasses.GetPassesCallback() {
          @Override
          public void onCloudPasses(Passes passes) {
            // Emits the purchase response's data, not the passes, and then completes.
            emitter.onNext(response.getData());
            emitter.onCompleted();
          }
          
          @Override
          public void onError(BMErrors errors) {
            // The first reported error becomes a TallatoException; an empty or null list falls
            // back to a generic RuntimeException.
            if (errors.getErrors() != null && !errors.getErrors().isEmpty())
              emitter.onError(TallatoException.fromError(co.tallato.domain.model.common.BMError.fromError(errors.getErrors().get(0)))); 
            else
              emitter.onError(new RuntimeException("Loading available passes failed"));
          }
          
          @Override
          public void onLocalPasses(ArrayList<Pass> passes) {}
        }, "usable", "10", "1");
  }
  
  @Override
  protected Observable<Data> buildObservable(PurchaseOrderRequestValues requestValues) {
    HashMap<String, String> hashMap = new HashMap<>();
    // An empty map is passed as the second argument of purchaseProducts.
    return this.repository.purchaseProducts(requestValues.createOrder, hashMap)
      .delay(300L, TimeUnit.MILLISECONDS)
      .flatMap(this::onPurchaseCompleted);
  }
}
