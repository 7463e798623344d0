/*
 * Covers two offers that arrive by deep link, each through a LiveData use case awaited via the
 * backend. A credit token redeems a pass request into issued passes. A discount request prices a
 * cart, and the test checks a percentage discount and an unknown discount type.
 */
package co.tallato.domain.interactor.discount

import co.tallato.data.credit_pass.CreditPassRepositoryImpl
import co.tallato.data.credit_pass.local.CreditPassLocalEntityStoreImpl
import co.tallato.data.credit_pass.remote.CreditPassRemoteEntityStoreImpl
import co.tallato.data.discount.DiscountRepositoryImpl
import co.tallato.data.discount.local.DiscountLocalEntityStoreImpl
import co.tallato.data.discount.remote.DiscountRemoteEntityStoreImpl
import co.tallato.domain.interactor.credit_pass.CreditPassUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.credit_pass.CreditPassItemData
import co.tallato.domain.model.credit_pass.CreditPassRequest
import co.tallato.domain.model.discount.Discount
import co.tallato.domain.model.discount.DiscountCalculationRequest
import co.tallato.domain.model.discount.DiscountProduct
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Offers that arrive by deep link: passes credited by a token, and a discount on the cart. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkOffersTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCreditTokenIssuesItsPasses() {
        val repository = CreditPassRepositoryImpl(backend.networkManager,
            CreditPassRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            CreditPassLocalEntityStoreImpl())
        // Asks for two of product-adult-day, which is why two passes are expected below.
        val request = CreditPassRequest(listOf(CreditPassItemData("product-adult-day", 2)), true, true)
        val credited = backend.await(CreditPassUseCase(repository, backend.io, backend.io, backend.application)
            .getLiveData(CreditPassUseCase.CreditPassUseCaseValue(request, "credit-token-1"))) as Result.Success
        assertEquals(2, credited.data!!.passes!!.size)
    }

    @Test
    fun aPercentageDiscountPricesTheCartAndAnUnknownKindIsRefused() {
        val repository = DiscountRepositoryImpl(backend.networkManager,
            DiscountRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            DiscountLocalEntityStoreImpl())
        val useCase = DiscountCalculationUseCase(repository, backend.io, backend.io, backend.application)
        // A single cart line of product-adult-day with 600 and a quantity of 2. The original price
        // asserted below is 600 × 2 = 1200.
        val cart = listOf(DiscountProduct(600, 600, null, "product-adult-day", 2, null))
        // Only the discount type varies; the value is always "25".
        fun price(type: String) = backend.await(useCase.getLiveData(DiscountCalculationUseCase.DiscountCalculationUseCaseValue(
            DiscountCalculationRequest(cart, Discount(type, "25")), "account")))

        val discounted = (price("PERCENTAGE") as Result.Success).data!!
        assertEquals(1200, discounted.originalPrice)
        // 25% of 1200 is 300, so the discounted price is 1200 − 300 = 900.
        assertEquals(900, discounted.discountPrice)
        // An unrecognised type reaches the caller as Result.Failure rather than as an exception.
        assertTrue(price("BOGUS") is Result.Failure)
    }
}
