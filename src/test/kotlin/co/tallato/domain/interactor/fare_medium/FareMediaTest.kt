/*
 * Tests the rider's fare media through FareMediumRepositoryImpl, which pairs a remote store with a
 * database-backed local store. Lists and card contents are fetched through the GetFareMedia and
 * GetFareMediumContents use cases. A boolean picks an online read or a cache-only read. Some tests
 * rebuild the repository and store over the same database, as after a restart. They check that a
 * damaged file is dropped, that another rider's session opens an empty cache, and that a stale V2
 * barcode is not read back. The last two tests cover card state, removal and the virtual-card
 * transfer view model.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.transfer_virtual_card.TransferVirtualCardViewModel
import co.tallato.data.fare_medium.FareMediumRepositoryImpl
import co.tallato.data.fare_medium.local.FareMediumDbHelper
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.sdk.model.common.BarcodeValidationV2
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rider's fare media (cards): list and contents with their offline cache, state, removal, virtual cards. */
@RunWith(RobolectricTestRunner::class)
class FareMediaTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Lazy, so the repository is built after the rule; each test gets its own instance.
     */
    private val repository by lazy {
        FareMediumRepositoryImpl(backend.networkManager,
            FareMediumRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            FareMediumLocalEntityStoreImpl(backend.application, FareMediumDbHelper(backend.application)))
    }
    private val getFareMedia by lazy { GetFareMedia(repository, backend.io, backend.io, backend.application) }
    private val getContents by lazy { GetFareMediumContents(repository, backend.io, backend.io, backend.application) }

    /** forceRefresh = true reads the device's cache alone (as the card screen does offline). */
    private fun media(cacheOnly: Boolean) = backend.await(getFareMedia.getObservable(FareMediumRequestValues(null, cacheOnly)))

    /**
     * Returns the stored value of one card's contents as a string, such as "2000".
     */
    private fun storedValue(uuid: String, cacheOnly: Boolean) =
        backend.await(getContents.getObservable(FareMediumRequestValues(uuid, cacheOnly))).storedValue

    @Test
    fun fareMediaAndTheirContentsStayCachedForOfflineUse() {
        val card = backend.fareMediumUuids().single()
        // Buying product-stored-value-20 onto the card is what yields the "2000" stored value
        // asserted below.
        backend.buy("product-stored-value-20", fareMediumUuid = card)

        assertEquals(listOf(card), media(false).map { it.uuid })
        assertEquals("2000", storedValue(card, false))
        // The online read above filled the cache, so the cache-only read lists the same card.
        assertEquals(listOf(card), media(true).map { it.uuid })
        // a later refresh of the list keeps the contents of the cards still there
        media(false)
        assertEquals("2000", storedValue(card, true))
    }

    @Test
    fun aCacheThatCannotBeOpenedIsDroppedAndBuiltAgain() {
        val card = backend.fareMediumUuids().single()
        media(false)
        // Overwrites the file at that database path with text that is not a database.
        backend.application.getDatabasePath(".i").writeText("not a database")

        // as after a restart: a new store over the damaged file
        val getMedia = restarted()
        // The new store opens the damaged file; the cache-only read comes back empty rather than
        // failing.
        assertTrue(backend.await(getMedia.getObservable(FareMediumRequestValues(null, true))).isEmpty())
        // An online read still returns the card.
        assertEquals(listOf(card), backend.await(getMedia.getObservable(FareMediumRequestValues(null, false))).map { it.uuid })
    }

    /** The cache is keyed with the session's token: the next rider cannot open the last one's cards. */
    @Test
    fun theCacheOfOneRiderIsEmptyForTheNext() {
        media(false)
        // Another session is signed in before the restarted store opens the same database.
        backend.signIn("next@example.com")
        assertTrue(backend.await(restarted().getObservable(FareMediumRequestValues(null, true))).isEmpty())
    }

    /** A card whose answer no longer carries a V2 barcode reads back from the cache without the old one. */
    @Test
    fun aBarcodeTheCardNoLongerHasIsNotReadBackFromTheCache() {
        // Uses the local store directly, without the repository, so only saving and reading back
        // is exercised.
        val store = FareMediumLocalEntityStoreImpl(backend.application, FareMediumDbHelper(backend.application))
        val barcode = BarcodeValidationV2("ABT", "CARD").apply { barcodeType = "QR"; payloadType = "TEXT"; payloadData = "card-1" }
        fun card(v2: BarcodeValidationV2?) = FareMedium("card-1", "Card", null, null, 1, "100",
            barcodePayloadV2 = v2, activeFareMedium = true, state = 1)

        // saveFareMediums returns the saved list, read synchronously here; with a V2 barcode it
        // comes back equal.
        assertEquals(barcode, store.saveFareMediums(listOf(card(barcode))).toBlocking().first().single().barcodePayloadV2)
        // The same card saved again with a null V2 barcode reads back null, not the earlier
        // barcode.
        assertNull(store.saveFareMediums(listOf(card(null))).toBlocking().first().single().barcodePayloadV2)
    }

    /** GetFareMedia over a new repository and store, as after a restart. */
    private fun restarted() = GetFareMedia(FareMediumRepositoryImpl(backend.networkManager,
        FareMediumRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
        FareMediumLocalEntityStoreImpl(backend.application,
            FareMediumDbHelper(backend.application))), backend.io, backend.io, backend.application)

    @Test
    fun cardsAreBlockedAndRemoved() = runBlocking {
        val card = backend.fareMediumUuids().single()
        // Links a second card and reads its uuid from data.Id.
        val other = backend.call("POST", "fare_media/link", """{"card_number":"600100200300","security_code":"123"}""")
            .getJSONObject("data").getString("Id")

        val blocked = UpdateFareMediumStateUseCase(repository, backend.errorHandler)
        // The state is set to 2 and then read back from a fresh online list.
        assertTrue(blocked(blocked.UpdateFareMediumRequestValue(card, 2)) is Result.Success)
        assertEquals(2, media(false).first { it.uuid == card }.state)

        // Only the linked card is removed, so the list is left with the original card alone.
        assertTrue(RemoveFareMediumUseCase(repository,
            backend.errorHandler)(RemoveFareMediumUseCase.RemoveFareMediumRequestValue(other)) is Result.Success)
        assertEquals(listOf(card), media(false).map { it.uuid })
    }

    @Test
    fun virtualCardsAreListedAndMovedToThisDevice() {
        val card = backend.fareMediumUuids().single()
        // The view model is given a use case that lists virtual cards and one that transfers a
        // card.
        val screen = TransferVirtualCardViewModel(GetAllVirtualCardsUseCase(repository, backend.io, backend.io, backend.application),
            TransferVirtualCardUseCase(repository, backend.io, backend.io, backend.application))
        val virtualCards = backend.await(screen.virtualCards) as Result.Success
        assertEquals(listOf(card), virtualCards.data!!.map { it.uuid })

        // The transfer answers true, and the card is still in the rider's list afterwards.
        val moved = backend.await(screen.transferVirtualCard(card)) as Result.Success
        assertTrue(moved.data!!)
        assertEquals(listOf(card), media(false).map { it.uuid })
    }
}
