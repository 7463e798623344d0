/*
 * Reads the autoload of one fare medium from ManageRepository, with the medium identified by
 * fareMediumUuid in the request value.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.FareMediumAutoload
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetAutoloadForFareMediumUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<GetAutoLoadForFareMediumRequestValue, FareMediumAutoload>(errorHandler) {

    /**
     * The same request value type serves DeleteFareMediumAutoloadUseCase, so one uuid holder
     * covers both reading and removing.
     */
    override suspend fun execute(input: GetAutoLoadForFareMediumRequestValue): Response<FareMediumAutoload> = repository.getAutoload(input.fareMediumUuid)
}
