/*
 * Remote contract for the user photo: one suspending read and one suspending write, both answered
 * with a Response of UserPhotoResponse.
 */
package co.tallato.data.userphoto.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto

interface UserPhotoRemoteEntityStore : RemoteEntityStore {

    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    suspend fun setUserPhoto(photo: UserPhoto): Response<UserPhotoResponse>
}
