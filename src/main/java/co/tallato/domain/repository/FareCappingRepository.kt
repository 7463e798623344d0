/*
 * Declares the suspending fetch of fare cappings, whose answer data may be null.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response

interface FareCappingRepository : Repository {

    suspend fun getFareCappings(): Response<FareCappingResponse?>
}
