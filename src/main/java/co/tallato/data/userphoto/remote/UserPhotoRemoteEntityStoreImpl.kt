/*
 * Backend side of the user photo: the read and the write each go unchanged to the coroutine API
 * inherited from OvertureRestApiStore.
 */
package co.tallato.data.userphoto.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto
import javax.inject.Inject

class UserPhotoRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), UserPhotoRemoteEntityStore {

    override suspend fun getUserPhoto(): Response<UserPhotoResponse> =
        coroutineOvertureApi.getUserPhoto()

    /**
     * The photo is handed over as given and the Response is returned unchanged; nothing here
     * writes it to the local photo cache.
     */
    override suspend fun setUserPhoto(photo: UserPhoto): Response<UserPhotoResponse> =
        coroutineOvertureApi.setUserPhoto(photo)
}
