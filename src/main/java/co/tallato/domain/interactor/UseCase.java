/*
 * Base class for Rx interactors. A subclass supplies buildObservable, and getObservable wraps that
 * source with the two schedulers, repository register/unregister hooks and forced logout on
 * certain errors. execute and singleExecute subscribe to the wrapped source and keep each
 * Subscription in one CompositeSubscription. The use case is itself a Subscription, so
 * unsubscribe() cancels every pending call at once.
 */
package co.tallato.domain.interactor;

import android.app.Application;
import android.content.Context;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.repository.Repository;
import co.tallato.sdk.TallatoSDK;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Scheduler;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class UseCase<Q extends UseCase.RequestValues, ResponseData, RepositoryType extends Repository> implements Subscription {
  /**
   * Holds the subscriptions from every execute and singleExecute call. They stay here until
   * unsubscribe() clears them.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  
  protected final Context appContext;
  
  protected final RepositoryType repository;
  
  protected final Scheduler subscribeScheduler;
  
  protected final Scheduler observeScheduler;
  
  public UseCase(RepositoryType repository, Scheduler subscribeScheduler, Scheduler observeScheduler, Application application) {
    this.repository = repository;
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;
    this.appContext = application.getApplicationContext();
  }

  public void execute(Subscriber<ResponseData> subscriber) {
    // Passes null request values, so only subclasses whose buildObservable accepts null can be run
    // through this overload.
    execute(null, subscriber);
  }

  public void execute(Q requestValues, Subscriber<ResponseData> subscriber) {
    this.subscriptions.add(getObservable(requestValues).subscribe(subscriber));
  }

  protected abstract Observable<ResponseData> buildObservable(Q requestValues);

  protected List<BMError> getErrorList(BMResponse response) {
    return response.getErrors();
  }

  protected List<BMError> getErrorsList(Throwable throwable) {
    // Always returns a one-element list: the HTTP status code and reason for HttpException, or
    // code 0 with the localized message for any other throwable.
    ArrayList<BMError> errors = new ArrayList<>();
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException)throwable;
      errors.add(new BMError(Integer.valueOf(httpException.code()), httpException.message()));
    } else {
      errors.add(new BMError(Integer.valueOf(0), throwable.getLocalizedMessage()));
    } 
    return errors;
  }

  public Observable<ResponseData> getObservable() {
    return getObservable(null);
  }

  public Observable<ResponseData> getObservable(Q requestValues) {
    // The repository is registered when a subscriber attaches and unregistered when it detaches.
    // Because doOnError comes after observeOn, the logout check runs on observeScheduler.
    return buildObservable(requestValues).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).doOnSubscribe(() -> this.repository.register(this)).doOnUnsubscribe(() -> this.repository.unregister(this))
      .doOnError(throwable -> {
          // Log out on status code 122 or HTTP 401.
          if (throwable instanceof TallatoException) {
            // Takes a TallatoException with status 122 or an HttpException with code 401; every
            // other error passes through without logging out.
            if (((TallatoException)throwable).getStatusCode() == 122)
              TallatoSDK.logout(this.appContext); 
          } else if (throwable instanceof HttpException && ((HttpException)throwable).code() == 401) {
            TallatoSDK.logout(this.appContext);
          } 
        });
  }

  protected boolean hasErrors(BMResponse response) {
    boolean result;
    // A null error list counts as no errors, as does an empty one.
    if (response.getErrors() != null && response.getErrors().size() > 0) {
      result = true;
    } else {
      result = false;
    } 
    return result;
  }

  @Override
  public boolean isUnsubscribed() {
    boolean result;
    // True before any execute call and again after unsubscribe() has cleared the set.
    if (!this.subscriptions.hasSubscriptions()) {
      result = true;
    } else {
      result = false;
    } 
    return result;
  }

  public void singleExecute(Q requestValues, SingleSubscriber<ResponseData> subscriber) {
    // toSingle signals an error if the source completes without an item or emits more than one.
    this.subscriptions.add(getObservable(requestValues).toSingle().subscribe(subscriber));
  }

  @Override
  public void unsubscribe() {
    // clear() unsubscribes every held subscription but leaves the composite usable, so execute can
    // be called again afterwards.
    if (!isUnsubscribed())
      this.subscriptions.clear(); 
  }

  /**
   * Marker value for use cases that need no input.
   */
  public static class EmptyRequestValues 
    implements UseCase.RequestValues {}

  public static interface RequestValues {}
}
