/*
 * Returns each BMResponse unchanged once RestApiStore.validateResponse accepts it; a stale server
 * time or a listed error throws instead, failing the stream.
 */
package co.tallato.data.net.store;

import co.tallato.domain.model.common.BMResponse;

import rx.functions.Func1;

public final class ResponseValidator implements Func1<BMResponse, BMResponse> {

    /**
     * Shared stateless instance
     */
    public final static ResponseValidator instance = new ResponseValidator();

    private ResponseValidator() {

    }

    @Override
    public final BMResponse call(BMResponse response) {
        RestApiStore.validateResponse(response);

        return response;
    }
}
