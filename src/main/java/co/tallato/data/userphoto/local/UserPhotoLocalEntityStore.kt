package co.tallato.data.userphoto.local

import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto

/** The last photo read from or sent to the backend, for use offline. */
interface UserPhotoLocalEntityStore {

    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    suspend fun saveUserPhoto(photo: UserPhoto): Response<UserPhotoResponse>

    fun deleteAll()
}
