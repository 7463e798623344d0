/*
 * Submits a payment for an existing order to the product repository and emits the Data inside the
 * response, whose success flag CardPurchaseUseCase reads after the order is created.
 */
package co.tallato.domain.interactor.product.order;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;

import rx.Observable;
import rx.Scheduler;

public class MakePaymentUseCase extends UseCase<MakePaymentRequestValues, Data, ProductRepository> {

    public MakePaymentUseCase(ProductRepository productRepository, Scheduler jobScheduler, Scheduler uiScheduler, Application appContext) {
        super(productRepository, jobScheduler, uiScheduler, appContext);
    }

    @Override
    public Observable<Data> buildObservable(MakePaymentRequestValues requestValues) {
        // The order uuid must come from an earlier create-order call. The payment body and account
        // uuid are passed through as they are.
        return repository.makePayment(requestValues.orderUuid, requestValues.makePaymentBody, requestValues.accountUuid)
                .map(BMResponse::getData);
    }
}
