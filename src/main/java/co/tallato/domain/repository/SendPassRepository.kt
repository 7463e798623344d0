/*
 * Declares sending a pass, given by its uuid, to a receiver's e-mail address.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface SendPassRepository : Repository {

    fun sendPassAsync(passUuid: String, receiverEmail: String): Deferred<BMResponse>
}
