/*
 * Fetches the client token. The repository's BMResponse stream is mapped to its data, and that
 * data is mapped to its Braintree client token; the two schedulers are handed to the UseCase base.
 */
package co.tallato.domain.interactor.product.order.paypal;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;

import rx.Observable;
import rx.Scheduler;

/** The client token with which the PayPal (Braintree) SDK starts. */
public class GetPayPalTokenUseCase extends UseCase<GetPayPalTokenRequestValue, String, ProductRepository> {

    public GetPayPalTokenUseCase(ProductRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
        super(repository, subscribeScheduler, observeScheduler, application);
    }

    @Override
    protected Observable<String> buildObservable(GetPayPalTokenRequestValue requestValues) {
        // If the envelope's data is null, the second map step throws, so the stream ends with an
        // error instead of emitting null.
        return repository.getPayPalToken()
                .map(BMResponse::getData)
                .map(Data::getBrainTreeClientToken);
    }
}
