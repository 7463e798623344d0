/*
 * Declares moving a pass, given by its uuid, to a destination; the call suspends until it is
 * answered.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse

interface TransferPassRepository : Repository {

    suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse>
}
