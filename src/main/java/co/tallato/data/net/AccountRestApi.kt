package co.tallato.data.net

/**
 * The accounts API through RxJava 1. AccountRestApiStore holds it privately and no store calls it
 * yet, so it declares no method.
 */
interface AccountRestApi
