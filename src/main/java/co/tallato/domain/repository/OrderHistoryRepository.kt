/*
 * Declares the receipts request, paged by per and page and sorted by sort_by in direction dir.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import kotlinx.coroutines.Deferred

interface OrderHistoryRepository : Repository {

    fun getReceiptsAsync(per: Int, page: Int, sort_by: String, dir: String): Deferred<BMResponse>
}
