package co.tallato.data

import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl
import co.tallato.data.send_ticket.SendPassRepositoryImpl
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase
import co.tallato.domain.interactor.product.send_pass.SendPassUseCaseValue
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase
import co.tallato.purchase_history.OrderHistoryViewModel
import co.tallato.subscriptions.SubscriptionsViewModel
import co.tallato.use_tickets.TicketHistoryViewModel
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.schedulers.Schedulers

/** Passes and orders already bought (J31, J32, J35 history, J38), use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassesAndOrdersTest : BackendTest() {

    private val io = Schedulers.immediate()
    private val history by lazy {
        TicketHistoryUseCase(TicketHistoryRepositoryImpl(networkManager, TicketHistoryRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            TicketHistoryLocalEntityStoreImpl()), io, io, application)
    }

    private val receipt by lazy {
        ResendReceiptUseCase(ResendReceiptRepositoryImpl(networkManager,
            ResendReceiptRemoteRemoteEntityStoreImpl(application, overtureRestApi, overtureApi), ResendReceiptLocalEntityStoreImpl()), io, io, application)
    }

    private fun passes(status: String, cursor: String? = null) =
        successData(TicketHistoryViewModel(history, receipt).getTicketHistory(2, status, cursor).await())!!

    @Test
    fun ticketHistoryComesAPageAtATime() {
        signUp("rider@example.com")
        buy("product-adult-single", "product-adult-day", "product-adult-month")
        val first = passes("USABLE")
        assertEquals(listOf("Adult single ride", "Adult day pass"), first.passes!!.map { it.labelName })
        assertEquals(3, first.totalCount)
        val second = passes("USABLE", first.pagination!!.next)
        assertEquals(listOf("Adult 30-day pass"), second.passes!!.map { it.labelName })
        assertNull(second.pagination!!.next)
        assertEquals(0, passes("EXPIRED").totalCount)
    }

    @Test
    fun aSentPassLeavesTheSenderForTheReceiver() {
        signUp("friend@example.com")
        val friend = token
        signUp("rider@example.com")
        buy("product-adult-day")
        val pass = passes("USABLE").passes!!.single().uuid!!
        val send = SendPassUseCase(SendPassRepositoryImpl(networkManager, SendPassRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            SendPassLocalEntityStoreImpl()), io, io, application)

        // refused sends reach the screen as the generic error
        assertEquals(0, errorCode(send.getLiveData(SendPassUseCaseValue(pass, "nobody@example.com")).await()))
        successData(send.getLiveData(SendPassUseCaseValue(pass, "friend@example.com")).await())
        assertEquals(0, passes("USABLE").totalCount)
        // it is no longer the sender's to send
        assertEquals(0, errorCode(send.getLiveData(SendPassUseCaseValue(pass, "friend@example.com")).await()))
        token = friend
        assertEquals(listOf(pass), passes("USABLE").passes!!.map { it.uuid })
    }

    @Test
    fun orderHistoryPagesAndReceiptsAreSentForPaidOrdersOnly() {
        signUp("rider@example.com")
        val older = buy("product-adult-single")
        val newer = buy("product-adult-day", "product-reduced-day")
        val orders = OrderHistoryUseCase(OrderHistoryRepositoryImpl(networkManager, OrderHistoryRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            OrderHistoryLocalEntityStoreImpl()), io, io, application)
        val page = successData(OrderHistoryViewModel(orders).getOrders(1, 1, "time_purchased", "desc").await())!!
        assertEquals(listOf(newer), page.orders.map { it.uuid })
        assertEquals(2, page.totalCount)
        assertEquals("2", page.pagination!!.next)

        val screen = TicketHistoryViewModel(history, receipt)
        successData(screen.resendReceipt(older).await())
        // a refused request reaches the screen as the generic error
        assertEquals(0, errorCode(screen.resendReceipt("no-such-order").await()))
    }

    @Test
    fun aCancelledSubscriptionIsListedCancelledAndCannotBeCancelledTwice() {
        signUp("rider@example.com")
        buy("product-adult-month", "product-adult-day")
        val repository = SubscriptionsRepositoryImpl(networkManager, SubscriptionsRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            SubscriptionsLocalEntityStoreImpl())
        val screen = SubscriptionsViewModel(SubscriptionsUseCase(repository, io, io, application), CancelSubscriptionsUseCase(repository, io, io, application))
        val subscription = successData(screen.getSubscriptions(null).await())!!.subscriptions.single()
        assertEquals("ACTIVE" to "Adult 30-day pass", subscription.status to subscription.passName)

        assertEquals("CANCELLED", successData(screen.cancelSubscriptions(subscription.subscriptionUuid, JsonObject()).await())!!.subscriptions.single().status)
        assertEquals(0, errorCode(screen.cancelSubscriptions(subscription.subscriptionUuid, JsonObject()).await()))
    }
}
