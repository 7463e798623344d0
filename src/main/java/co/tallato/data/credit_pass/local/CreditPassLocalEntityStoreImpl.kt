/*
 * An empty store with no state, built by constructor injection.
 */
package co.tallato.data.credit_pass.local

import javax.inject.Inject

class CreditPassLocalEntityStoreImpl @Inject constructor() : CreditPassLocalEntityStore
