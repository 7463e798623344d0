/*
 * Uploads a photo read from a file path. execute loads the image, encodes it as a base64 JPEG,
 * sends it to the repository in a UserPhoto, then evicts every entry from the pass cache before
 * returning the repository's response. The cache is cleared whatever that response holds, as long
 * as setUserPhoto returns without throwing.
 */
package co.tallato.domain.interactor.userphoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.domain.repository.UserPhotoRepository
import co.tallato.sdk.passcache.PassCacheManager

import java.io.ByteArrayOutputStream
import javax.inject.Inject

class SetUserPhoto @Inject constructor(
    private val repository: UserPhotoRepository,
    handler: ErrorHandler
) : UseCaseV2<PhotoRequestValues, UserPhotoResponse>(handler){

    /**
     * Base64.DEFAULT wraps the output into lines, and quality 100 keeps the most detail in the
     * JPEG.
     */
    private fun getBase64FromFile(filePath: String): String {
        val bm = BitmapFactory.decodeFile(filePath)
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos) //bm is the bitmap object
        val byteArrayImage = baos.toByteArray()
        // The bytes are already copied out of the stream, so the bitmap's pixel memory can be
        // released here.
        bm.recycle()
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
    }

    override suspend fun execute(requestValues: PhotoRequestValues): Response<UserPhotoResponse> {
        val userPhotoRequest = UserPhoto(data = getBase64FromFile(requestValues.filePath))
        val userPhotoResponse = repository.setUserPhoto(userPhotoRequest)
        // Skipped when setUserPhoto throws, because the exception leaves execute before this line.
        PassCacheManager.get().evictAll()
        return userPhotoResponse
    }

}
