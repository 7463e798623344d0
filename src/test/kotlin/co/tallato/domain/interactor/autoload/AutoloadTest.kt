/*
 * Drives the autoload use cases end to end against the TestBackend rule, over a
 * ManageRepositoryImpl for cards and a PaymentsRepositoryImpl for the wallet. The card test saves,
 * reads, updates and deletes one card's autoload. It also checks that a duplicate save answers 400
 * and a repeat delete answers 404. The wallet test creates a wallet through a raw backend call and
 * takes its autoload amount and threshold from the server's configuration. It then reads the
 * wallet load limit. Use cases are invoked directly inside runBlocking, and their Result is cast
 * to Success or Failure.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.data.payments.PaymentsRepositoryImpl
import co.tallato.data.payments.local.PaymentsLocalEntityStoreImpl
import co.tallato.data.payments.remote.PaymentsRemoteEntityStoreImpl
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.sdk.post_body.Payment
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Autoload: a card or the wallet is topped up by a stored card when its balance falls under a threshold. */
@RunWith(RobolectricTestRunner::class)
class AutoloadTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Both repositories are lazy so that they are built after the rule has prepared
     * backend.networkManager and the REST APIs.
     */
    private val manage by lazy {
        ManageRepositoryImpl(backend.networkManager,
            ManageRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            ManageLocalEntityStoreImpl())
    }
    private val payments by lazy {
        PaymentsRepositoryImpl(backend.networkManager,
            PaymentsRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            PaymentsLocalEntityStoreImpl())
    }

    @Test
    fun aCardsAutoloadIsSavedReadChangedAndDeleted() = runBlocking {
        val card = backend.fareMediumUuids().single()
        val payment = listOf(Payment(cardUuid = backend.storeCard()))
        // Only threshold and amount vary between requests. The payment method, card, trace and the
        // other positional values stay the same, so update and re-save target the same card.
        fun values(threshold: Int, amount: Int) = FareMediaAutoloadRequestValues(payment, card, "trace", 0.0, 0.0, 0, threshold, amount, 2)

        // A threshold of 500 with an amount of 2000 is saved, then read back field by field.
        assertTrue(SaveFareMediumAutoloadUseCase(manage, backend.errorHandler)(values(500, 2000)) is Result.Success)
        val saved = (GetAutoloadForFareMediumUseCase(manage, backend.errorHandler)(GetAutoLoadForFareMediumRequestValue(card))
            as Result.Success).data!!.autoload!!
        assertEquals(500, saved.autoloadThresholdvalue)
        assertEquals(2000, saved.autoloadValue)
        // The update changes both values to 1000 and 5000, and the returned autoload already
        // carries the new amount.
        val updated = UpdateFareMediumAutoloadUseCase(manage, backend.errorHandler)(values(1000, 5000)) as Result.Success
        assertEquals(5000, updated.data!!.autoloadValue)

        // a second autoload is refused; once deleted there is none, and none to delete
        assertEquals(400, (SaveFareMediumAutoloadUseCase(manage, backend.errorHandler)(values(500, 2000)) as Result.Failure).bmError.single().code)
        val delete = DeleteFareMediumAutoloadUseCase(manage, backend.errorHandler)
        // After the delete, the read still succeeds but carries a null autoload.
        assertTrue((delete(GetAutoLoadForFareMediumRequestValue(card)) as Result.Success).data!!.isAutoloadDeleted)
        assertNull((GetAutoloadForFareMediumUseCase(manage, backend.errorHandler)(GetAutoLoadForFareMediumRequestValue(card))
            as Result.Success).data!!.autoload)
        // Deleting again finds nothing and fails with 404.
        assertEquals(404, (delete(GetAutoLoadForFareMediumRequestValue(card)) as Result.Failure).bmError.single().code)
    }

    @Test
    fun theWalletsAutoloadFollowsItsConfiguration() = runBlocking {
        // The wallet uuid is read from the POST answer at
        // data.payment_methods.stored_wallets.wallets[0].uuid.
        val wallet = backend.call("POST", "wallets", """{"wallet_nickname":"Commute"}""").getJSONObject("data")
            .getJSONObject("payment_methods").getJSONObject("stored_wallets").getJSONArray("wallets").getJSONObject(0).getString("uuid")
        val config = (AutoLoadConfigurationUseCase(payments, backend.errorHandler)(UseCase.EmptyRequestValues()) as Result.Success).data!!
        // The last offered amount and the first offered threshold are used, so the test follows
        // whatever lists the server configures rather than fixed numbers.
        val amount = config.walletAutoLoadConfig!!.values!!.last()
        val threshold = config.walletAutoLoadThresholdConfig!!.values!!.first()
        val autoload = CreateWalletAutoload(amount, threshold, true, listOf(Payment(cardUuid = backend.storeCard())), wallet, null)

        // The same CreateWalletAutoload object is used for save and update, so the update resends
        // identical values.
        assertTrue(SaveAutoLoadForWalletUseCase(payments, backend.errorHandler)(SetAutoLoadForWalletUseCaseValue(autoload)) is Result.Success)
        val read = (GetAutoLoadForWalletUseCase(payments, backend.errorHandler)(GetAutoLoadForWalletRequestValue(wallet)) as Result.Success).data!!
        assertEquals(amount, read.autoloadValue)
        assertEquals(threshold, read.autoloadThresholdValue)
        assertTrue(UpdateAutoLoadForWalletUseCase(payments, backend.errorHandler)(UpdateAutoLoadForWalletUseCaseValue(autoload)) is Result.Success)
        assertTrue(DeleteAutoLoadForWalletUseCase(payments, backend.errorHandler)(DeleteAutoLoadForWalletUseCaseValue(wallet)) is Result.Success)
        // This use case is observable-based rather than suspend-based, so it is awaited through
        // the backend.
        val loadLimits = backend.await(GetWalletLoadMoneyConfigUseCase(payments, backend.io, backend.io, backend.application)
            .getObservable(GetWalletLoadMoneyConfigUseCaseValues()))
        // The wallet's maximum load is expected to be 20000.
        assertEquals(20000, loadLimits.walletLoadMoneyConfig!!.maxWalletLoadValue)
    }
}
