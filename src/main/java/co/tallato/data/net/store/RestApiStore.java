package co.tallato.data.net.store;

import android.app.Application;

import co.tallato.data.util.Utils;
import co.tallato.domain.error.TallatoException;
import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BMResponse;

import java.util.List;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Base class for REST stores; subclasses compose each call with transformer. Inside it, doOnError
 * sits before map, so it logs transport errors but not exceptions thrown by the validator. Results
 * arrive on a computation thread, not the main thread.
 */
public abstract class RestApiStore {

    private Application application;

    RestApiStore(Application application) {
        this.application = application;
    }

    /**
     * This is to make sure we subscribe and observe the correct thread and log any errors
     */

    protected final Observable.Transformer<BMResponse, BMResponse> transformer =
            observable -> observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> Timber.e("Transformer: " + throwable.getMessage()))
                    .onErrorResumeNext(RestApiStore::serverError)
                    .map(ResponseValidator.instance)
                    .observeOn(Schedulers.computation());

    protected final Observable.Transformer<BMResponse, BMResponse> errorHandlingTransformer = transformer;

    /**
     * An HTTP error whose body is the backend's envelope becomes the TallatoException of its first
     * error (its code and message); a 401 stays as it is, since the use cases sign out on it.
     */
    private static Observable<BMResponse> serverError(Throwable throwable) {
        TallatoException error = throwable instanceof HttpException && ((HttpException) throwable).code() != 401
                ? TallatoException.fromHttpException((HttpException) throwable) : null;
        return Observable.error(error != null ? error : throwable);
    }

    /**
     * Checks that the server time falls within 5 minutes and that the response carries no errors.
     * Otherwise the matching TallatoException is thrown.
     *
     * @param response BMResponse Object
     * @return the same response
     */
    static BMResponse validateResponse(BMResponse response) {

        // The time check runs first, so a response outside the 5-minute window fails with status
        // 122 even if it also carries errors.
        if (!Utils.isServerTimeWithin5MinuteRange(response.getServerTime())) {
            // Exceptions.propagate lets this leave a map step; subscribers receive it through
            // onError.
            throw Exceptions.propagate(TallatoException.fromStatusCode(122));
        }

        List<BMError> errors = response.getErrors();

        // A null or empty error list passes. Only the first error becomes the exception; any
        // others are dropped.
        if (errors != null && !errors.isEmpty()) {
            throw Exceptions.propagate(TallatoException.fromError(errors.get(0)));
        }

        return response;
    }
}
