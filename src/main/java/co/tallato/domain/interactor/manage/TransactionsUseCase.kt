/*
 * Loads the transactions of one fare medium. execute passes the request's fareMediaId and then its
 * refreshFlag to the manage repository and returns the repository's TransactionsResponse
 * unchanged.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class TransactionsUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<TransactionRequestValues, TransactionsResponse>(errorHandler) {

    override suspend fun execute(input: TransactionRequestValues): Response<TransactionsResponse> =
        repository.getTransactionsAsync(input.fareMediaId, input.refreshFlag)
}
