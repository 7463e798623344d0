package co.tallato.sdk.network_impl;

import java.util.ArrayList;

import co.tallato.sdk.BMError;

/** What BMNetwork reports of a request, on the main thread. */
public abstract class BaseNetworkRequestCallback {
    /** The response's data. */
    public abstract void onNetworkRequestSuccessWithResponse(Object response);

    /** The response's data when it is a list. */
    public abstract <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> response);

    /** The backend answered with an error (the first it gave). */
    public abstract void onNetworkRequestSuccessWithError(BMError error);

    /** The device's clock is more than five minutes off the server's. */
    public abstract void onNetworkRequestSuccessWithDeviceTimeError();

    /** No answer could be read (no connection, unreadable body). */
    public abstract void onNetworkRequestSuccessWithUnexpectedError();

    /** Called after a successful response. */
    public abstract void onNetworkRequestSuccessfullyCompleted();
}
