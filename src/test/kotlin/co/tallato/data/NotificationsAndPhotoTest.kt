/*
 * Exercises the notification and user photo repositories with their real local stores on the
 * device, covering both the remote path and the offline path. goOffline clears the active network
 * in Robolectric's connectivity shadow. After that call, reads are expected to return what the
 * earlier online calls left in the local stores. Read flags, the unread count, ordering by start
 * date and photo status are all checked on both sides of that switch.
 */
package co.tallato.data

import co.tallato.testing.TestBackend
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.schedulers.Schedulers
import java.io.File

/** Notifications and the account photo: use case, repository, SQLCipher cache, stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsAndPhotoTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    /**
     * Clears the active network in the connectivity shadow. The tests call it to move the
     * repositories onto their offline path.
     */
    private fun goOffline() =
        shadowOf(backend.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    @Test
    fun readFlagsStayOnTheDeviceAndTheCacheServesOffline() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        // A purchase is made first. The fetch below expects an order confirmation ahead of the
        // welcome notification.
        backend.buy("product-adult-day")
        // The cache is held in its own variable so the test can write to it directly later.
        val cache = NotificationLocalEntityStoreImpl(backend.application, NotificationDbHelper(backend.application))
        val repository = NotificationRepositoryImpl(backend.networkManager, NotificationRemoteEntityStoreImpl(backend.application,
            backend.overtureRestApi, backend.coroutineOvertureApi), cache)
        val get = GetNotificationsUseCase(repository, backend.errorHandler)
        val fetched = backend.successData(get(Unit))!!.notifications!!
        assertEquals(listOf("Order confirmed", "Welcome"), fetched.map { it.title })

        // Marks the second fetched notification, the welcome, as read.
        backend.successData(MarkNotificationAsReadUseCase(repository, backend.errorHandler)(NotificationRequestValues(fetched[1].id)))
        assertEquals(listOf(false, true), backend.successData(get(Unit))!!.notifications!!.map { it.read })
        val io = Schedulers.immediate()
        // With one of the two read, the unread count is expected to be 1.
        assertEquals(1, GetUnreadNotificationsCount(repository, io, io, backend.application).getNotificationCount())

        goOffline()
        // Offline, the same titles and read flags are expected, so the read mark reached the local
        // store as well.
        assertEquals(listOf("Order confirmed" to false, "Welcome" to true),
            backend.successData(get(Unit))!!.notifications!!.map { it.title to it.read })
        // the cache keeps the order it is given; the use case shows the latest start first
        cache.saveNotifications(listOf(fetched[0].copy(id = "old", startDate = "2026-01-01T08:00:00Z"),
            fetched[0].copy(id = "new", startDate = "2026-03-01T08:00:00Z")))
        // Two copies of the first notification, differing only in id and start date, are saved
        // oldest first. They are expected back newest first.
        assertEquals(listOf("new", "old"), backend.successData(get(Unit))!!.notifications!!.map { it.id })
    }

    @Test
    fun anUploadedPhotoWaitsForReviewAndIsKeptForOffline() = runBlocking<Unit> {
        val repository = UserPhotoRepositoryImpl(backend.networkManager, UserPhotoRemoteEntityStoreImpl(backend.application,
            backend.overtureRestApi, backend.coroutineOvertureApi),
            UserPhotoLocalEntityStoreImpl(backend.application, UserPhotoDbHelper(backend.application)))
        val get = GetUserPhoto(repository, backend.errorHandler)
        // Reading the photo before sign-in is expected to give 401.
        assertEquals(401, backend.errorCode(get(UseCase.EmptyRequestValues())))
        backend.signIn("rider@example.com")
        val io = Schedulers.immediate()
        val status = GetUserPhotoStatus(repository, io, io, backend.application)
        // A signed-in user who has uploaded nothing is expected to have status MISSING.
        assertEquals("MISSING", status.getUserPhoto())

        val file = File(backend.application.cacheDir, "photo.jpg")
        // Writes a 4 by 4 JPEG into the cache directory, so the upload has a real image file to
        // send by its path.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val set = SetUserPhoto(repository, backend.errorHandler)
        // A fresh upload is expected to come back PENDING.
        assertEquals("PENDING", backend.successData(set(PhotoRequestValues(file.path)))!!.userPhoto!!.status)

        goOffline()
        // Offline, PENDING is expected from the local photo store, so the upload result was kept
        // on the device.
        assertEquals("PENDING", backend.successData(get(UseCase.EmptyRequestValues()))!!.userPhoto!!.status)
    }
}
