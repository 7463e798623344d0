/*
 * Reads the autoload set on one wallet, as a WalletCalendarAutoload, from PaymentsRepository,
 * keyed by the walletUuid of the request.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.WalletCalendarAutoload
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetAutoLoadForWalletUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GetAutoLoadForWalletRequestValue, WalletCalendarAutoload>(errorHandler) {

    /**
     * Only walletUuid is passed on, and the repository's Response comes back as it is.
     */
    override suspend fun execute(input: GetAutoLoadForWalletRequestValue): Response<WalletCalendarAutoload> =
        repository.getAutoloadForWallet(input.walletUuid)
}
