/*
 * Removes the autoload set on one wallet through PaymentsRepository, with the wallet identified by
 * walletUuid in the request value.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class DeleteAutoLoadForWalletUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<DeleteAutoLoadForWalletUseCaseValue, DeleteAutoload>(errorHandler) {

    /**
     * Only walletUuid goes to the repository, and the DeleteAutoload Response it gives comes back
     * as it is.
     */
    override suspend fun execute(input: DeleteAutoLoadForWalletUseCaseValue): Response<DeleteAutoload> =
        repository.deleteAutoloadForWallet(input.walletUuid)
}
