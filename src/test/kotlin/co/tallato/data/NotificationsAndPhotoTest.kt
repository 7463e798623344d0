package co.tallato.data

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import co.tallato.data.notification.NotificationRepositoryImpl
import co.tallato.data.notification.local.NotificationDbHelper
import co.tallato.data.notification.local.NotificationLocalEntityStoreImpl
import co.tallato.data.notification.remote.NotificationRemoteEntityStoreImpl
import co.tallato.data.userphoto.UserPhotoRepositoryImpl
import co.tallato.data.userphoto.local.UserPhotoDbHelper
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStoreImpl
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStoreImpl
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.notification.GetNotificationsUseCase
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount
import co.tallato.domain.interactor.notification.MarkNotificationAsReadUseCase
import co.tallato.domain.interactor.notification.NotificationRequestValues
import co.tallato.domain.interactor.userphoto.GetUserPhoto
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus
import co.tallato.domain.interactor.userphoto.PhotoRequestValues
import co.tallato.domain.interactor.userphoto.SetUserPhoto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import java.io.File

/** Notifications (J15) and the account photo (J14): use case, repository, SQLCipher cache, stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsAndPhotoTest : BackendTest() {

    private fun goOffline() =
        shadowOf(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    @Test
    fun readFlagsStayOnTheDeviceAndTheCacheServesOffline() = runBlocking<Unit> {
        signUp("rider@example.com")
        buy("product-adult-day")
        val cache = NotificationLocalEntityStoreImpl(application, NotificationDbHelper(application))
        val repository = NotificationRepositoryImpl(networkManager, NotificationRemoteEntityStoreImpl(application, overtureRestApi, overtureApi), cache)
        val get = GetNotificationsUseCase(repository, errorHandler)
        val fetched = successData(get(Unit))!!.notifications!!
        assertEquals(listOf("Order confirmed", "Welcome"), fetched.map { it.title })

        successData(MarkNotificationAsReadUseCase(repository, errorHandler)(NotificationRequestValues(fetched[1].id)))
        assertEquals(listOf(false, true), successData(get(Unit))!!.notifications!!.map { it.read })
        val io = Schedulers.immediate()
        assertEquals(1, GetUnreadNotificationsCount(repository, io, io, application).getNotificationCount())

        goOffline()
        assertEquals(listOf("Order confirmed" to false, "Welcome" to true), successData(get(Unit))!!.notifications!!.map { it.title to it.read })
        // the cache keeps the order it is given; the use case shows the latest start first
        cache.saveNotifications(listOf(fetched[0].copy(id = "old", startDate = "2026-01-01T08:00:00Z"),
            fetched[0].copy(id = "new", startDate = "2026-03-01T08:00:00Z")))
        assertEquals(listOf("new", "old"), successData(get(Unit))!!.notifications!!.map { it.id })
    }

    @Test
    fun anUploadedPhotoWaitsForReviewAndIsKeptForOffline() = runBlocking<Unit> {
        val repository = UserPhotoRepositoryImpl(networkManager, UserPhotoRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            UserPhotoLocalEntityStoreImpl(application, UserPhotoDbHelper(application)))
        val get = GetUserPhoto(repository, errorHandler)
        assertEquals(401, errorCode(get(UseCase.EmptyRequestValues())))
        signUp("rider@example.com")
        val io = Schedulers.immediate()
        val status = GetUserPhotoStatus(repository, io, io, application)
        assertEquals("MISSING", status.getUserPhoto())

        val file = File(application.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val set = SetUserPhoto(repository, errorHandler)
        assertEquals("PENDING", successData(set(PhotoRequestValues(file.path)))!!.userPhoto!!.status)

        goOffline()
        assertEquals("PENDING", successData(get(UseCase.EmptyRequestValues()))!!.userPhoto!!.status)
    }
}
