/*
 * Use case that deletes a PayPal account by its id through PaymentsRepository and passes the
 * repository's Data through unchanged.
 */
package co.tallato.domain.interactor.payments;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.PaymentsRepository;

import rx.Observable;
import rx.Scheduler;

public class DeletePayPalAccountUseCase 
  extends UseCase<DeletePayPalAccountUseCaseValue, Data, PaymentsRepository> {
  public DeletePayPalAccountUseCase(PaymentsRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    super(repository, subscribeScheduler, observeScheduler, application);
  }
  
  @Override
  protected Observable<Data> buildObservable(DeletePayPalAccountUseCaseValue value) {
    return this.repository.deletePayPalAccount(value.payPalAccountId);
  }
}
