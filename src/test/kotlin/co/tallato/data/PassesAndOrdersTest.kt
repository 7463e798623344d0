/*
 * Covers what a signed-in rider has already bought, reading it through the screen view models.
 * These sit over real use cases, repositories and remote stores against the TestBackend rule. Each
 * test buys products through the backend first, then reads them back. Ticket history comes in
 * pages of two, order history comes newest first with a page cursor, and subscriptions can be
 * listed and cancelled. The history and receipt use cases are lazy fields because
 * TicketHistoryViewModel needs both.
 */
package co.tallato.data

import co.tallato.testing.TestBackend
import co.tallato.data.purchase_history.OrderHistoryRepositoryImpl
import co.tallato.data.purchase_history.local.OrderHistoryLocalEntityStoreImpl
import co.tallato.data.purchase_history.remote.OrderHistoryRemoteEntityStoreImpl
import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl
import co.tallato.data.subscriptions.SubscriptionsRepositoryImpl
import co.tallato.data.subscriptions.Remote.SubscriptionsRemoteEntityStoreImpl
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl
import co.tallato.data.ticket_history.TicketHistoryRepositoryImpl
import co.tallato.data.ticket_history.local.TicketHistoryLocalEntityStoreImpl
import co.tallato.data.ticket_history.remote.TicketHistoryRemoteEntityStoreImpl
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.schedulers.Schedulers

/** Passes and orders already bought (order history and receipts, subscriptions, ticket history), use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassesAndOrdersTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    private val io = Schedulers.immediate()
    private val history by lazy {
        TicketHistoryUseCase(TicketHistoryRepositoryImpl(backend.networkManager,
            TicketHistoryRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            TicketHistoryLocalEntityStoreImpl()), io, io, backend.application)
    }

    private val receipt by lazy {
        ResendReceiptUseCase(ResendReceiptRepositoryImpl(backend.networkManager,
            ResendReceiptRemoteRemoteEntityStoreImpl(backend.application, backend.overtureRestApi,
                backend.coroutineOvertureApi), ResendReceiptLocalEntityStoreImpl()), io, io, backend.application)
    }

    /**
     * Fetches one page of passes with the given status from cursor and unwraps the success data.
     * As the first test shows, the 2 limits the page to two passes.
     */
    private fun passes(status: String, cursor: String? = null) =
        backend.successData(backend.await(TicketHistoryViewModel(history, receipt).getTicketHistory(2, status, cursor)))!!

    @Test
    fun ticketHistoryComesAPageAtATime() {
        backend.signIn("rider@example.com")
        backend.buy("product-adult-single", "product-adult-day", "product-adult-month")
        // Three passes at two per page split as two then one. The first page holds the first two
        // bought plus a next cursor, and the second holds the last with no next cursor.
        val first = passes("USABLE")
        assertEquals(listOf("Adult single ride", "Adult day pass"), first.passes!!.map { it.labelName })
        assertEquals(3, first.totalCount)
        val second = passes("USABLE", first.pagination!!.next)
        assertEquals(listOf("Adult 30-day pass"), second.passes!!.map { it.labelName })
        assertNull(second.pagination!!.next)
        // No pass has expired, so that status is expected to count zero.
        assertEquals(0, passes("EXPIRED").totalCount)
    }

    @Test
    fun orderHistoryPagesAndReceiptsAreSentForPaidOrdersOnly() {
        backend.signIn("rider@example.com")
        val older = backend.buy("product-adult-single")
        // buy returns the order uuid, which is matched against the listed orders below.
        val newer = backend.buy("product-adult-day", "product-reduced-day")
        val orders = OrderHistoryUseCase(OrderHistoryRepositoryImpl(backend.networkManager,
            OrderHistoryRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            OrderHistoryLocalEntityStoreImpl()), io, io, backend.application)
        // With one order per page, sorted by time purchased in descending order, the first page
        // should hold only the newer order. It should also report a total of 2 and a next cursor
        // of "2".
        val page = backend.successData(backend.await(OrderHistoryViewModel(orders).getOrders(1, 1, "time_purchased", "desc")))!!
        assertEquals(listOf(newer), page.orders.map { it.uuid })
        assertEquals(2, page.totalCount)
        assertEquals("2", page.pagination!!.next)

        val screen = TicketHistoryViewModel(history, receipt)
        // Resending the receipt of a real paid order is expected to succeed.
        backend.successData(backend.await(screen.resendReceipt(older)))
        // a refused request reaches the screen as the generic error
        assertEquals(0, backend.errorCode(backend.await(screen.resendReceipt("no-such-order"))))
    }

    @Test
    fun aCancelledSubscriptionIsNoLongerListedAndCannotBeCancelledTwice() {
        backend.signIn("rider@example.com")
        backend.buy("product-adult-month", "product-adult-day")
        val repository = SubscriptionsRepositoryImpl(backend.networkManager,
            SubscriptionsRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            SubscriptionsLocalEntityStoreImpl())
        val screen = SubscriptionsViewModel(SubscriptionsUseCase(repository, io, io, backend.application),
            CancelSubscriptionsUseCase(repository, io, io, backend.application))
        // Of the month and day passes bought, only the month pass is expected as a subscription,
        // and single() fails if the list holds any other count.
        val subscription = backend.successData(backend.await(screen.getSubscriptions(null)))!!.subscriptions.single()
        assertEquals("ACTIVE" to "Adult 30-day pass", subscription.status to subscription.passName)

        // Cancelling with an empty JSON body is expected to return the list with the cancelled
        // subscription gone.
        assertEquals(0, backend.successData(backend.await(screen.cancelSubscriptions(subscription.subscriptionUuid,
            JsonObject())))!!.subscriptions.size)
        // A second cancel of the same subscription is expected to be refused, which surfaces as
        // error code 0.
        assertEquals(0, backend.errorCode(backend.await(screen.cancelSubscriptions(subscription.subscriptionUuid, JsonObject()))))
    }
}
