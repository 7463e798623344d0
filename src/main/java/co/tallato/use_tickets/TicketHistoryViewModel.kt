/*
 * Gives the screen ticket history and receipt resending. Each method wraps its inputs in the
 * matching use case value and returns that use case's LiveData, so the caller observes a Result
 * for each request. Nothing is stored between calls.
 */
package co.tallato.use_tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCaseValue
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result

class TicketHistoryViewModel(
    private val orderHistoryUseCase: TicketHistoryUseCase,
    private val resendReceiptUseCase: ResendReceiptUseCase
): ViewModel() {

    /**
     * Each call builds a new request for the given page and status filter; searchText may be null
     * and is passed on unchanged.
     */
    fun getTicketHistory(pageNumber: Int, status: String, searchText: String?): LiveData<Result<Data>> {
        return orderHistoryUseCase.getLiveData(
            TicketHistoryUseCaseValue(
                pageNumber,
                status,
                searchText
            )
        )
    }

    /**
     * The order UUID alone identifies which receipt to send again.
     */
    fun resendReceipt(orderUUID: String): LiveData<Result<Data>> {
        return resendReceiptUseCase.getLiveData(ResendReceiptUseCaseValue(orderUUID))
    }
}
