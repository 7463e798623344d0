package co.tallato.domain.interactor.ticket_history

import co.tallato.domain.interactor.UseCase

/** nextPageURL: the cursor of the page to load (pagination.next of the one before), null for the first. */
class TicketHistoryUseCaseValue(val perPage: Int, val status: String, val nextPageURL: String?) : UseCase.RequestValues
