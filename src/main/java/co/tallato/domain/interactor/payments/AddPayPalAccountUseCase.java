/*
 * Use case that adds a PayPal account through PaymentsRepository. From the Data the repository
 * returns, it emits only the list of Braintree PayPal payment methods.
 */
package co.tallato.domain.interactor.payments;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.sdk.pojo.PayPalAccount;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class AddPayPalAccountUseCase 
  extends UseCase<AddPayPalAccountUseCaseValue, List<PayPalAccount>, PaymentsRepository> {
  public AddPayPalAccountUseCase(PaymentsRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    super(repository, subscribeScheduler, observeScheduler, application);
  }
  
  @Override
  protected Observable<List<PayPalAccount>> buildObservable(AddPayPalAccountUseCaseValue value) {
    // The map step narrows the repository's Data to the account list, so subscribers never see the
    // rest of the response.
    return this.repository.addPayPalAccount(value.payPalAccount).map(Data::getBraintreePaypalPaymentMethods);
  }
}
