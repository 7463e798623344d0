/*
 * Moves a bought pass to the cloud with TransferPassUseCase and back to the device with
 * TransferPassUseCaseV1, each over its own repository, against the TestBackend rule. After each
 * move the test checks both the returned pass list and the contents of PassCacheDatabaseManager,
 * so the cached passes must follow every transfer. The V1 path runs on immediate schedulers and is
 * read through backend.await on its live data.
 */
package co.tallato.data

import co.tallato.testing.TestBackend
import co.tallato.data.passes.PassesRepositoryImpl
import co.tallato.data.passes.local.PassesLocalEntityStoreImpl
import co.tallato.data.passes.remote.PassesRemoteEntityStoreImpl
import co.tallato.data.ticket_storage.TransferPassRepositoryImpl
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl
import co.tallato.domain.interactor.passes.TransferPassUseCase
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1
import co.tallato.domain.interactor.passes.TransferPassUseCaseValue
import co.tallato.sdk.PassCacheDatabaseManager
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.schedulers.Schedulers

/** Ticket storage (moving a ticket, where tickets are kept): passes moved between the cloud and this device, and the pass cache. */
@RunWith(RobolectricTestRunner::class)
class TransferPassTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    /**
     * Label names of the passes currently held in the local pass cache.
     */
    private fun cached() = PassCacheDatabaseManager.getInstance(backend.application).getPasses().map { it.labelName }

    @Test
    fun aPassGoesToTheCloudAndBackToTheDevice() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        backend.buy("product-adult-single", "product-adult-day")
        // Reads the first usable pass straight from the coroutine API; this is the single ride,
        // since it was bought first.
        val single = backend.coroutineOvertureApi.getTicketHistoryAsync(10, "USABLE", null).await().data.passes!!.first().uuid!!

        val v2 = TransferPassUseCase(TransferPassRepositoryImpl(backend.networkManager,
            TransferPassRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            TransferPassLocalEntityStoreImpl()), backend.errorHandler, backend.application)
        val toCloud = backend.successData(v2(v2.TransferPassUseCaseValue(single, "cloud", TicketStorageTargetType.TYPE_CLOUD)))!!
        // With the single ride in the cloud, only the day pass is expected, both in the response
        // and in the local cache.
        assertEquals(listOf("Adult day pass"), toCloud.passes!!.map { it.labelName })
        assertEquals(listOf("Adult day pass"), cached())
        // An unknown pass id is expected to give 404 on this path.
        assertEquals(404, backend.errorCode(v2(v2.TransferPassUseCaseValue("no-such-pass", "cloud", TicketStorageTargetType.TYPE_CLOUD))))

        val v1 = TransferPassUseCaseV1(PassesRepositoryImpl(backend.networkManager,
            PassesRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            PassesLocalEntityStoreImpl()), Schedulers.immediate(), Schedulers.immediate(), backend.application)
        // Moving the same pass back to the device is expected to restore both passes in purchase
        // order, in the response and in the cache.
        val back = backend.successData(backend.await(v1.getLiveData(TransferPassUseCaseValue(single, "device"))))!!
        assertEquals(listOf("Adult single ride", "Adult day pass"), back.passes.map { it.labelName })
        assertEquals(listOf("Adult single ride", "Adult day pass"), cached())
        // a refused transfer reaches the screen as the generic error
        assertEquals(0, backend.errorCode(backend.await(v1.getLiveData(TransferPassUseCaseValue("no-such-pass", "device")))))
    }
}
