/*
 * Sits between the repository and the DAO, passing each attribute lookup straight to the DAO.
 */
package co.tallato.sdk.data.identifiers.local

import android.content.Context
import javax.inject.Inject

class IdentifiersLocalEntityStoreImpl @Inject constructor(
        private val dao: IdentifiersDaoImpl,
        private val context: Context
) {

    fun getAttribute(key: String): String? = dao.getAttribute(key)
}
