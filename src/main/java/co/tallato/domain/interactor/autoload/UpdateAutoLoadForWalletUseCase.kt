/*
 * Changes an existing wallet autoload through PaymentsRepository, taking the createWalletAutoload
 * held by UpdateAutoLoadForWalletUseCaseValue.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class UpdateAutoLoadForWalletUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UpdateAutoLoadForWalletUseCaseValue, Autoload>(errorHandler) {

    /**
     * The body is passed on unchanged, so it goes out with the same field as a save; only the
     * repository method differs.
     */
    override suspend fun execute(input: UpdateAutoLoadForWalletUseCaseValue): Response<Autoload> =
        repository.updateAutoloadForWallet(input.createWalletAutoload)
}
