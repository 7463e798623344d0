/*
 * An empty store with no state, built by constructor injection.
 */
package co.tallato.data.manage.local

import javax.inject.Inject

class ManageLocalEntityStoreImpl @Inject constructor() : ManageLocalEntityStore
