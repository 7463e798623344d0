/*
 * Serves fare-medium reads from either the remote or the local store, and sends transfer, state,
 * removal and auto-load calls straight to the remote store. A read goes remote only when the
 * network manager reports connectivity and the caller did not pass localOnly. Remote results are
 * then written through the local store before anything is emitted. The stores and the network
 * manager are the ones handed to the RepositoryImpl base.
 */
package co.tallato.data.fare_medium

import co.tallato.data.RepositoryImpl
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStore
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.repository.FareMediumRepository
import javax.inject.Inject
import rx.Observable
import timber.log.Timber

class FareMediumRepositoryImpl @Inject constructor(
  networkManager: NetworkManager,
  remoteStore: FareMediumRemoteEntityStore,
  localStore: FareMediumLocalEntityStore
): RepositoryImpl<FareMediumRemoteEntityStore, FareMediumLocalEntityStore>(networkManager, remoteStore, localStore), FareMediumRepository {
    /**
     * The emitted list is what the local store's save emits, not the fetched list as such.
     */
    private fun saveFareMediums(fareMediums: List<FareMedium>): Observable<List<FareMedium>> =
      localStore.saveFareMediums(fareMediums)

      override fun getFareMediums(localOnly: Boolean): Observable<List<FareMedium>> =
      if (networkManager.isNetworkAvailable() && !localOnly) {
          remoteStore.getFareMediums()
            .doOnNext {
                Timber.d("FareMedium from API: %d", it.size)
            }.flatMap {
                saveFareMediums(it)
            }
      } else {
          localStore.getFareMediums()
            .doOnNext {
                Timber.d("FareMedium from Local: %d", it.size)
            }
      }

      override fun getFareMediumContents(fareMediumUuid: String, localOnly: Boolean): Observable<FareMediumContents> =
      if (networkManager.isNetworkAvailable() && !localOnly) {
          // Contents are saved under the same uuid they were fetched for; the log prints the
          // fetched value, while the saved result is what gets emitted.
          remoteStore.getFareMediumContents(fareMediumUuid).flatMap { fareMediumContents ->
              localStore.saveFareMediumContents(fareMediumUuid, fareMediumContents)
                  .doOnNext {
                      Timber.d("FareMediumContents after saving from API: %s", fareMediumContents.toString())
                  }
          }
      } else {
          localStore.getFareMediumContents(fareMediumUuid)
            .doOnNext {
                Timber.d("FareMediumContents after saving from storage: %s", it.toString())
            }
      }

      /**
       * These operations skip the network check and the local store, so they always call the
       * remote store.
       */
      override suspend fun transferBalance(data: TransferBalanceRequestData) =
      remoteStore.transferBalance(data)

      override fun getAllVirtualCardsAsync() =
      remoteStore.getAllVirtualCardsAsync()

      override fun transferVirtualCardAsync(fareMediumId: String) =
      remoteStore.transferVirtualCardAsync(fareMediumId)

      override suspend fun updateFareMediumState(fareMediumId: String, state: Int) =
      remoteStore.updateFareMediumState(fareMediumId, state)

      override suspend fun removeFareMedium(fareMediumId: String) =
      remoteStore.removeFareMedium(fareMediumId)

      override suspend fun getAutoLoadConfig(): Response<LoadConfig> = remoteStore.getAutoLoadConfig()
}
