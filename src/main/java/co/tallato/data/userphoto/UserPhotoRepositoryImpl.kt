/*
 * Serves the user's photo by choosing between the remote and local stores according to
 * NetworkManager.isNetworkAvailable. When offline it only reads the local cache. When online it
 * fetches the photo remotely and writes a successful result into the local store before returning
 * it. setUserPhoto uploads first and then caches whatever photo the server sends back.
 */
package co.tallato.data.userphoto

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.domain.repository.UserPhotoRepository

import timber.log.Timber

import javax.inject.Inject

class UserPhotoRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        remoteStore: UserPhotoRemoteEntityStore,
        localStore: UserPhotoLocalEntityStore
) : RepositoryImpl<UserPhotoRemoteEntityStore, UserPhotoLocalEntityStore>(networkManager, remoteStore, localStore), UserPhotoRepository {

    /**
     * When offline, the cached response is returned as is. When online, a remote response that has
     * errors or a null data is returned untouched. Otherwise the fetched photo is saved locally
     * first, the save's result is ignored, and the remote response is returned.
     */
    override suspend fun getUserPhoto(): Response<UserPhotoResponse> {
        if (!networkManager.isNetworkAvailable) {
            val response = localStore.getUserPhoto()
            Timber.d("Fetching Photo only locally")
            return response
        }
        val response = remoteStore.getUserPhoto()
        if (response.errors.isNotEmpty()) return response
        if (response.data == null) return response
        val photo = response.data?.userPhoto
        saveUserPhoto(photo!!)
        return response
    }

    suspend fun saveUserPhoto(photo: UserPhoto): Response<UserPhotoResponse> {
        return localStore.saveUserPhoto(photo)
    }

    /**
     * The caller receives the local store's response after saving, meaning the photo as it is read
     * back from the cache rather than the remote response itself.
     */
    override suspend fun setUserPhoto(newPhoto: UserPhoto): Response<UserPhotoResponse> {
        val response = remoteStore.setUserPhoto(newPhoto)
        val photo = response.data?.userPhoto
        return saveUserPhoto(photo!!)
    }
}
