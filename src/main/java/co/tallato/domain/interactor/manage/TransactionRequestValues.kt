package co.tallato.domain.interactor.manage

/** refreshFlag: the page of transactions to load. */
class TransactionRequestValues(val fareMediaId: String, val refreshFlag: Int)
