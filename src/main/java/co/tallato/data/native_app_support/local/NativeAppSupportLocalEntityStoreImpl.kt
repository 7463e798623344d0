/*
 * An empty store with no state, built by constructor injection.
 */
package co.tallato.data.native_app_support.local

import javax.inject.Inject

class NativeAppSupportLocalEntityStoreImpl @Inject constructor() : NativeAppSupportLocalEntityStore
