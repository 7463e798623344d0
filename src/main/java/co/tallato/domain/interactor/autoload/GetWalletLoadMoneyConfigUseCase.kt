/*
 * Exposes the payments repository's wallet load-money configuration call as a use case. The
 * repository, both schedulers and the application are only handed to the UseCase base class.
 * Building the observable ignores its request values and returns the repository's Observable as
 * is.
 */
package co.tallato.domain.interactor.autoload

import android.app.Application

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Data
import co.tallato.domain.repository.PaymentsRepository

import rx.Observable
import rx.Scheduler

class GetWalletLoadMoneyConfigUseCase(repository: PaymentsRepository,
                                      subscribeScheduler: Scheduler,
                                      observeScheduler: Scheduler,
                                      application: Application) :
        UseCase<GetWalletLoadMoneyConfigUseCaseValues, Data, PaymentsRepository>(repository,
                subscribeScheduler, observeScheduler, application) {


    /**
     * requestValues is unused, so every GetWalletLoadMoneyConfigUseCaseValues instance produces
     * the same repository call.
     */
    override fun buildObservable(requestValues: GetWalletLoadMoneyConfigUseCaseValues): Observable<Data> {
        return repository.getWalletLoadMoneyConfiguration()
    }
}
