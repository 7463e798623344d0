/*
 * Fetches and uploads the user photo through two injected use cases, each on a uiScope coroutine,
 * and publishes the resulting UserPhoto into one of two LiveData holders that are created on first
 * access. A load goes to setUserPhotoLiveData, and a failed load becomes a placeholder photo. An
 * upload goes to uploadUserPhoto, and a failed upload sends only its first error to errorLiveData
 * from BaseViewModel.
 */
package co.tallato.userphoto

import androidx.lifecycle.MutableLiveData
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.userphoto.GetUserPhoto
import co.tallato.domain.interactor.userphoto.PhotoRequestValues
import co.tallato.domain.interactor.userphoto.SetUserPhoto
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.userphoto.UserPhoto
import javax.inject.Inject
import kotlinx.coroutines.launch

class AccountPhotoViewModel @Inject constructor(private val getUserPhoto: GetUserPhoto,
                            private val setUserPhoto: SetUserPhoto) : BaseViewModel() {
    private val setUserPhotoLiveDataLazy by lazy { MutableLiveData<UserPhoto>() }
    private val uploadUserPhotoLazy by lazy { MutableLiveData<UserPhoto>() }

    val setUserPhotoLiveData
        get() = setUserPhotoLiveDataLazy

    val uploadUserPhoto
        get() = uploadUserPhotoLazy

    init {
        CustomerMobileApp.component.inject(this)
    }

    fun loadUserPhoto() = uiScope.launch {
        when (val result = getUserPhoto(UseCase.EmptyRequestValues())) {
            is Result.Success -> {
                val userPhotoResponse = result.data
                // Both data and its userPhoto may be null, so observers can receive a null value
                // even on success.
                setUserPhotoLiveData.value = userPhotoResponse?.userPhoto
            }
            is Result.Failure -> {
                // A failed load never reaches errorLiveData; observers see a photo whose status is
                // "MISSING" instead.
                setUserPhotoLiveData.value = UserPhoto(status = "MISSING")
            }
        }
    }

    fun uploadUserPhoto(filePath: String) = uiScope.launch {
        when (val result = setUserPhoto(PhotoRequestValues(filePath))) {
            is Result.Success -> {
                val userPhotoResponse = result.data
                uploadUserPhoto.value = userPhotoResponse?.userPhoto
            }
            is Result.Failure ->
                errorLiveData.value = result.bmError.first()
        }
    }
}
