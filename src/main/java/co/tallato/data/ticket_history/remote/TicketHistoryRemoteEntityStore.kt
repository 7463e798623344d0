/*
 * Remote contract for paged ticket history: page size, status and an optional next-page URL go in,
 * and a Deferred BMResponse comes out.
 */
package co.tallato.data.ticket_history.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface TicketHistoryRemoteEntityStore : RemoteEntityStore {

    fun getTicketHistoryAsync(perPage: Int, status: String, nextPageURL: String?): Deferred<BMResponse>
}
