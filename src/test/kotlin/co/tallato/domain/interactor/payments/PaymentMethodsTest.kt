/*
 * Tests payment methods through PaymentsRepositoryImpl. One test adds a card and deletes it.
 * Another adds a PayPal account from a nonce, creates a wallet through AddWalletViewModel and
 * removes the PayPal account. Each change is checked by listing the methods again through
 * methods(). The last test creates an order through a raw call. It looks up cash retailers by
 * address and by coordinates for that order, then reads the order's barcode, with an unknown order
 * answering 404.
 */
package co.tallato.domain.interactor.payments

import co.tallato.add_wallet.AddWalletViewModel
import co.tallato.data.payments.PaymentsRepositoryImpl
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostCard
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.testing.TestBackend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rider's payment methods: cards, PayPal, the wallet; and the retailers where an order is paid in cash. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {

    @get:Rule
    val backend = TestBackend()

    private val repository by lazy {
        PaymentsRepositoryImpl(backend.networkManager,
            PaymentsRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            PaymentsLocalEntityStoreImpl())
    }

    /**
     * Builds a card with a fixed nickname, expiry and CVV; only the number changes.
     */
    private fun card(number: String) = PostCard().apply {
        nickname = "Work"; cardNumber = number; expirationMonth = "12"; expirationYear = "2030"; cvv = "123"
    }

    /**
     * Lists the methods for org-metro and casts to Success, so a failed listing throws a
     * ClassCastException in the test.
     */
    private fun methods() = (backend.await(GetPaymentMethodsUseCase(repository, backend.io, backend.io, backend.application)
        .getLiveData(GetPaymentMethodsUseCaseValue("org-metro"))) as Result.Success).data!!

    @Test
    fun cardsArePaymentMethodsUntilDeleted() {
        // The card is wrapped in a PostPaymentMethod with three positional flags and no second
        // method.
        val added = backend.await(AddPaymentMethodV2UseCase(repository, backend.io, backend.io, backend.application)
            .getLiveData(AddPaymentMethodV2UseCase.AddPaymentMethodUseCaseValue(PostPaymentMethod(true, true, false, card("4111111111111111"), null))))
        val stored = (added as Result.Success).data!!.cards!!.single()
        // Only the last four digits of 4111111111111111 come back.
        assertEquals("1111", stored.lastFour)

        backend.await(DeletePaymentMethodUseCase(repository, backend.io, backend.io, backend.application)
            .getObservable(DeletePaymentMethodUseCase.DeletePaymentMethodUseCaseValue(stored.uuid!!))!!)
        // After the delete, the card list is present but empty.
        assertTrue(methods().cards!!.isEmpty())
    }

    @Test
    fun payPalAccountAndWalletAreAddedAndThePayPalAccountRemoved() {
        // The nonce travels as a JSON object under braintree_payment_method_nonce.
        val nonce = JsonObject().apply { addProperty("braintree_payment_method_nonce", "nonce-from-paypal") }
        // single() asserts that exactly one PayPal account is returned; its token is used for the
        // removal below.
        val payPal = backend.await(AddPayPalAccountUseCase(repository, backend.io, backend.io, backend.application)
            .getObservable(AddPayPalAccountUseCaseValue(nonce))).single()
        val wallet = backend.await(AddWalletViewModel(CreateWalletUseCase(repository, backend.io, backend.io, backend.application))
            .addWallet(Wallet(walletNickName = "Commute")))
        assertTrue(wallet is Result.Success)
        assertEquals("Commute", methods().storedWallets!!.wallets!!.single().walletNickName)

        backend.await(DeletePayPalAccountUseCase(repository, backend.io, backend.io, backend.application)
            .getObservable(DeletePayPalAccountUseCaseValue(payPal.token)))
        // isNullOrEmpty accepts the list being either absent or empty once the account is gone.
        assertTrue(methods().braintreePaypalPaymentMethods.isNullOrEmpty())
    }

    @Test
    fun retailersAreFoundByAddressAndLocationAndAnOrdersBarcodeIsRead() = runBlocking {
        // The order is created through a raw POST, and its order_uuid ties the retailer and
        // barcode lookups to it.
        val orderUuid = backend.call("POST", "accounts/account/orders", """{"items":[{"product_uuid":"product-adult-single","qty":1}]}""")
            .getJSONObject("data").getString("order_uuid")
        // The address search uses a radius of 5.0; the nearest result is expected first.
        val byAddress = GetRetailersWithAddressUseCase(repository, backend.errorHandler)(
            GetRetailersWithAddressUseCaseValue("12 Main St, Springfield", 5.0, orderUuid)) as Result.Success
        assertEquals("Corner Market", byAddress.data!!.incommStoreList.first().merchant.name)
        // The coordinate search, with a radius of 1.0, finds the same merchant as the address
        // search.
        val near = GetRetailersWithLocationUseCase(repository, backend.errorHandler)(
            GetRetailersWithLocationUseCaseValue(40.7506, -73.9972, 1.0, orderUuid)) as Result.Success
        assertEquals("Corner Market", near.data!!.incommStoreList.first().merchant.name)
        val barcode = IncommBarcodeDetailUseCase(repository, backend.errorHandler)(orderUuid) as Result.Success
        // The barcode's account number is 16 characters long.
        assertEquals(16, barcode.data!!.accountNumber.length)

        // an unknown order has no barcode
        val unknown = IncommBarcodeDetailUseCase(repository, backend.errorHandler)("no-such-order") as Result.Failure
        assertEquals(404, unknown.bmError.single().code)
    }
}
