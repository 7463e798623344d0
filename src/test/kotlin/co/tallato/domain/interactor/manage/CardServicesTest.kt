/*
 * Covers card services through ManageRepositoryImpl, invoking suspend use cases inside
 * runBlocking. The first test creates a virtual card in the "Reduced" fare category and links a
 * physical card. It checks that the printed number has its spaces removed and that a repeat link
 * or a bad security code answers 400. The second test buys two products onto one card and reads
 * them back as transactions. It checks the card's fare cap progress, then reads the ride-count cap
 * through a separate FareCappingRepositoryImpl. An unknown card answers 404 for its cap.
 */
package co.tallato.domain.interactor.manage

import co.tallato.data.fare_capping.FareCappingRepositoryImpl
import co.tallato.data.fare_capping.local.FareCappingLocalEntityStoreImpl
import co.tallato.data.fare_capping.remote.FareCappingRemoteEntityStoreImpl
import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase
import co.tallato.domain.interactor.init_fare_capping.InitFareCappingRequestValues
import co.tallato.domain.model.common.Result
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Card services: new virtual and linked cards, a card's transactions and fare capping. */
@RunWith(RobolectricTestRunner::class)
class CardServicesTest {

    @get:Rule
    val backend = TestBackend()

    private val repository by lazy {
        ManageRepositoryImpl(backend.networkManager,
            ManageRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            ManageLocalEntityStoreImpl())
    }

    @Test
    fun aVirtualCardOfAFareCategoryIsCreatedAndAPhysicalCardLinkedOnce() = runBlocking {
        val categories = FareMediaCategoriesUseCase(repository, backend.errorHandler)(UseCase.EmptyRequestValues()) as Result.Success
        // The category is picked by its display name; first throws if the server offers no
        // "Reduced" category.
        val reduced = categories.data!!.fareCategories.first { it.fareCategoryName == "Reduced" }
        assertTrue(CreateVirtualCardUseCase(repository, backend.errorHandler)(VirtualCardUseCaseValue(reduced.fareMediaId!!, "Phone")) is Result.Success)

        val link = LinkExistingCardUseCase(repository, backend.errorHandler)
        // The number is entered with spaces and comes back as printedNumber without them.
        val linked = link(LinkExistingCardUseCaseValue("6001 0020 0300", "Wallet card", "123")) as Result.Success
        assertEquals("600100200300", linked.data!!.printedNumber)
        // Three cards: the account's original one, the new virtual card and the linked card.
        assertEquals(3, backend.fareMediumUuids().size)
        // the card is the rider's now; a wrong security code is refused too
        assertEquals(400, (link(LinkExistingCardUseCaseValue("600100200300", "Again", "123")) as Result.Failure).bmError.single().code)
        // A security code containing a letter is refused with 400.
        assertEquals(400, (link(LinkExistingCardUseCaseValue("700100200300", "Other", "12x")) as Result.Failure).bmError.single().code)
    }

    @Test
    fun purchasesForACardAreItsTransactionsAndCountTowardsItsCap() = runBlocking {
        val card = backend.fareMediumUuids().single()
        // A day pass and then a single ride are bought onto the same card.
        backend.buy("product-adult-day", fareMediumUuid = card)
        backend.buy("product-adult-single", fareMediumUuid = card)

        val transactions = TransactionsUseCase(repository, backend.errorHandler)(TransactionRequestValues(card, 0)) as Result.Success
        // The later purchase, 250, comes first, followed by the 600 day pass.
        assertEquals(listOf(250, 600), transactions.data!!.transactions.map { it.amount })
        val cap = GetInitFareCappingUseCase(repository, backend.errorHandler)(InitFareCappingRequestValues(card)) as Result.Success
        // 250 + 600 = 850 counts towards the cap, with 1650 missing, so the cap is 850 + 1650 =
        // 2500.
        assertEquals(850, cap.data!!.fareCappingList!!.single().currentValue)
        assertEquals(1650, cap.data!!.fareCappingList!!.single().missingValue)

        val fareCapping = FareCappingRepositoryImpl(backend.networkManager,
            FareCappingRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            FareCappingLocalEntityStoreImpl())
        // This use case takes Unit rather than a card; the single cap it returns has a target of
        // 10 rides.
        val rides = GetFareCappingUseCase(fareCapping, backend.errorHandler)(Unit) as Result.Success
        assertEquals(10, rides.data!!.fareCappingList!!.single().targetQuantity)
        // an unknown card has neither
        assertEquals(404, (GetInitFareCappingUseCase(repository, backend.errorHandler)(InitFareCappingRequestValues("none"))
            as Result.Failure).bmError.single().code)
    }
}
