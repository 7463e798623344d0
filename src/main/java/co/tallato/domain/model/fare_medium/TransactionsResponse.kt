/*
 * Wraps a list of transactions, which defaults to an empty list when none is given.
 */
package co.tallato.domain.model.fare_medium

class TransactionsResponse(
    val transactions: List<Transaction> = arrayListOf()
)
