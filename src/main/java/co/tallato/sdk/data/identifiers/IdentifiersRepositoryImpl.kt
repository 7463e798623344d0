/*
 * Answers attribute lookups by passing each key unchanged to the local entity store, which reads
 * the identifiers database.
 */
package co.tallato.sdk.data.identifiers

import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl
import javax.inject.Inject

class IdentifiersRepositoryImpl @Inject constructor(
        private val localEntityStore: IdentifiersLocalEntityStoreImpl
) : IdentifiersRepository {

    override fun getAttribute(key: String): String? = localEntityStore.getAttribute(key)
}
