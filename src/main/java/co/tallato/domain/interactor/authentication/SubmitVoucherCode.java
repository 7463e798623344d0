/*
 * Use case that sends a voucher code to AuthenticationRepository.submitVoucherCode and yields the
 * server's BMResponse, with the scheduling, registration and logout handling inherited from
 * UseCase.
 */
package co.tallato.domain.interactor.authentication;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.repository.AuthenticationRepository;

import rx.Observable;
import rx.Scheduler;

public class SubmitVoucherCode extends UseCase<SubmitVoucherCodeRequestValues,BMResponse,AuthenticationRepository> {
  public SubmitVoucherCode(AuthenticationRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    super(repository, subscribeScheduler, observeScheduler, application);
  }

  @Override
  protected Observable<BMResponse> buildObservable(SubmitVoucherCodeRequestValues requestValues) {
    // Dereferences requestValues, so callers must use the execute overload that takes request
    // values.
    return this.repository.submitVoucherCode(requestValues.voucherCode);
  }
}
