/*
 * An empty implementation, built by constructor injection, with no state or methods.
 */
package co.tallato.data.authentication.local

import javax.inject.Inject

class AuthenticationLocalEntityStoreImpl @Inject constructor() : AuthenticationLocalEntityStore
