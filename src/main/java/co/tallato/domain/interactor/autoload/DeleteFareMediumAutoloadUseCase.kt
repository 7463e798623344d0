/*
 * Removes the autoload of one fare medium through ManageRepository, not PaymentsRepository, which
 * handles the wallet autoloads.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.DeleteAutoload
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class DeleteFareMediumAutoloadUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GetAutoLoadForFareMediumRequestValue, DeleteAutoload>(errorHandler) {

    /**
     * Reuses GetAutoLoadForFareMediumRequestValue as its input, so fetching and deleting take the
     * same fareMediumUuid.
     */
    override suspend fun execute(input: GetAutoLoadForFareMediumRequestValue): Response<DeleteAutoload> = repository.deleteAutoload(input.fareMediumUuid)
}
