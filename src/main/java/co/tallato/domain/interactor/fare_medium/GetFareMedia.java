/*
 * Use case that lists every fare medium through FareMediumRepository.getFareMediums. Only the
 * forceRefresh flag of the request is read, and the fareMediumUuid field is ignored.
 */
package co.tallato.domain.interactor.fare_medium;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.domain.repository.FareMediumRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

public class GetFareMedia extends UseCase<FareMediumRequestValues, List<FareMedium>, FareMediumRepository> {
  @Inject
  GetFareMedia(FareMediumRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    super(repository, subscribeScheduler, observeScheduler, application);
  }

  @Override
  protected Observable<List<FareMedium>> buildObservable(FareMediumRequestValues requestValues) {
    boolean forceRefresh;
    // Null request values, for example from execute(subscriber), count as no forced refresh. So
    // the plain execute(subscriber) overload loads data the repository's normal way.
    if (requestValues != null && requestValues.forceRefresh) {
      forceRefresh = true;
    } else {
      forceRefresh = false;
    } 
    return this.repository.getFareMediums(forceRefresh);
  }
}
