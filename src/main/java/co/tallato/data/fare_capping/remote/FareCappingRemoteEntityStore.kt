/*
 * Contract for fetching fare cappings; the body type is nullable, so callers must allow for a null
 * body.
 */
package co.tallato.data.fare_capping.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.model.common.Response

interface FareCappingRemoteEntityStore : RemoteEntityStore {

    suspend fun getFareCappings(): Response<FareCappingResponse?>
}
