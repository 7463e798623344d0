package co.tallato.data.net.store;

import android.app.Application;

import co.tallato.data.net.CoroutineOvertureApi;
import co.tallato.data.net.OvertureRestApi;
import co.tallato.domain.model.common.BMResponse;

import rx.Observable;

/**
 * Base of the ticketing API's stores. api and overtureRestApi are the same RxJava client, service
 * and coroutineOvertureApi the same coroutine client, and responseTransformer is the inherited
 * transformer under the name some subclasses use.
 */
public abstract class OvertureRestApiStore extends RestApiStore {

    protected final OvertureRestApi overtureRestApi;
    protected final OvertureRestApi api;
    protected final CoroutineOvertureApi coroutineOvertureApi;
    protected final CoroutineOvertureApi service;
    protected final Observable.Transformer<BMResponse, BMResponse> responseTransformer = transformer;

    protected OvertureRestApiStore(Application application, OvertureRestApi overtureRestApi, CoroutineOvertureApi coroutineOvertureApi) {
        super(application);
        this.overtureRestApi = overtureRestApi;
        this.api = overtureRestApi;
        this.coroutineOvertureApi = coroutineOvertureApi;
        this.service = coroutineOvertureApi;
    }

    protected OvertureRestApiStore(Application application, OvertureRestApi overtureRestApi) {
        this(application, overtureRestApi, null);
    }
}
