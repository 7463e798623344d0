/*
 * Sends the create-order body of a purchase to the product repository under the caller's account.
 * It unwraps the response so that subscribers get the inner Data, from which the order uuid is
 * later read.
 */
package co.tallato.domain.interactor.product.order;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;

import rx.Observable;
import rx.Scheduler;

public class CreateOrderUseCase extends UseCase<PurchaseRequestValues, Data, ProductRepository> {

    public CreateOrderUseCase(ProductRepository productRepository, Scheduler jobScheduler, Scheduler uiScheduler, Application appContext) {
        super(productRepository, jobScheduler, uiScheduler, appContext);
    }

    @Override
    public Observable<Data> buildObservable(PurchaseRequestValues requestValues) {
        // Only the order body and the account uuid are used here. The payment body in the same
        // request values is held back for the later payment call.
        return repository.createOrder(requestValues.createOrderBody, requestValues.accountUuid)
                .map(BMResponse::getData);
    }
}
