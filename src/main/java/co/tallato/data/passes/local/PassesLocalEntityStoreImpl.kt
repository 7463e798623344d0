/*
 * Empty injectable local store for passes; it keeps nothing.
 */
package co.tallato.data.passes.local

import javax.inject.Inject

class PassesLocalEntityStoreImpl @Inject constructor() : PassesLocalEntityStore
