/*
 * Runs a balance transfer: the whole TransferBalanceRequestData input goes to the fare-medium
 * repository, and its Unit Response, which carries no value, is returned unchanged.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.repository.FareMediumRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class TransferBalanceUseCase(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<TransferBalanceRequestData, Unit>(errorHandler) {

    override suspend fun execute(input: TransferBalanceRequestData): Response<Unit> =
        repository.transferBalance(input)
}
