/*
 * Drives TransferBalanceViewModel against the TestBackend rule. It sets up three cards: one funded
 * with 2000, one linked, and one linked and then set to state 2. The test checks which cards the
 * screen offers and the per-card limit from the autoload config. It then checks a transfer that
 * succeeds and one that exceeds the balance. Each step calls a view-model method, then waits for
 * the matching LiveData through valueOf before asserting.
 */
package co.tallato.domain.interactor.fare_medium

import androidx.lifecycle.LiveData
import co.tallato.data.fare_medium.FareMediumRepositoryImpl
import co.tallato.data.fare_medium.local.FareMediumDbHelper
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.transfer_balance.TransferBalanceViewModel
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Transfer balance (manage cards): the cards offered, the most a card may hold, and a transfer. */
@RunWith(RobolectricTestRunner::class)
class TransferBalanceViewModelTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Polls through backend.waitFor until the LiveData holds a value and ready accepts it, then
     * reads the value. The default ready accepts any non-null value.
     */
    private fun <T> valueOf(liveData: LiveData<T>, ready: (T) -> Boolean = { true }): T {
        backend.waitFor { liveData.value?.let(ready) == true }
        return liveData.value!!
    }

    @Test
    fun balanceMovesBetweenActiveCardsOnly() {
        val card = backend.fareMediumUuids().single()
        backend.buy("product-stored-value-20", fareMediumUuid = card)
        val other = backend.call("POST", "fare_media/link", """{"card_number":"600100200300","security_code":"123"}""")
            .getJSONObject("data").getString("Id")
        val blocked = backend.call("POST", "fare_media/link", """{"card_number":"600100200301","security_code":"123"}""")
            .getJSONObject("data").getString("Id")
        // The third card is put in state 2 through a raw call, so the screen should leave it out.
        backend.call("PUT", "fare_media/state", """{"uuid":"$blocked","state":2}""")
        val repository = FareMediumRepositoryImpl(backend.networkManager,
            FareMediumRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            FareMediumLocalEntityStoreImpl(backend.application, FareMediumDbHelper(backend.application)))
        val screen = TransferBalanceViewModel(GetFareMedia(repository, backend.io, backend.io, backend.application),
            GetAutoLoadConfigUseCase(repository, backend.errorHandler), TransferBalanceUseCase(repository, backend.errorHandler))

        screen.getFareMediums()
        // Only card and other are offered; the card in state 2 is not.
        assertEquals(setOf(card, other), valueOf(screen.fareMediumList).map { it.uuid }.toSet())
        screen.getAutoLoadConfig()
        // maxCardLimit is a plain property and not LiveData, so the wait is on displayLoading with
        // a check that the limit has been set.
        valueOf(screen.displayLoading) { screen.maxCardLimit != 0 }
        assertEquals(20000, screen.maxCardLimit)

        // 500 of the card's 2000 goes to other, leaving 1500 on the card.
        screen.transferBalance(card, other, 500)
        assertTrue(valueOf(screen.transferBalanceStatus))
        // The server now reports 500 on the receiving card.
        assertEquals("500", backend.call("GET", "fare_media/$other/contents").getJSONObject("data").getString("stored_value"))
        // more than the card holds is refused
        screen.transferBalance(card, other, 5000)
        assertEquals(400, valueOf(screen.errorLiveData).code)
    }
}
