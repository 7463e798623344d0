/*
 * Declares reading the current account photo and uploading a new one. Both calls suspend and
 * answer with a UserPhotoResponse.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto

interface UserPhotoRepository : Repository {

    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    suspend fun setUserPhoto(newPhoto: UserPhoto): Response<UserPhotoResponse>
}
