/*
 * Use case that loads the contents of one fare medium, identified by UUID, through
 * FareMediumRepository.getFareMediumContents, passing on the caller's forceRefresh flag.
 */
package co.tallato.domain.interactor.fare_medium;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.domain.repository.FareMediumRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

public class GetFareMediumContents extends UseCase<FareMediumRequestValues, FareMediumContents, FareMediumRepository> {
  @Inject
  GetFareMediumContents(FareMediumRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    super(repository, subscribeScheduler, observeScheduler, application);
  }
  
  @Override
  protected Observable<FareMediumContents> buildObservable(FareMediumRequestValues requestValues) {
    // Unlike GetFareMedia, this requires non-null request values carrying the fare medium UUID.
    return this.repository.getFareMediumContents(requestValues.fareMediumUuid, requestValues.forceRefresh);
  }
}
