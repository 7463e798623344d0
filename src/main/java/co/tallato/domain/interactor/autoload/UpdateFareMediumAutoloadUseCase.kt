/*
 * Changes the autoload of a fare medium through ManageRepository, using the same input type as the
 * save.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.Autoload
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class UpdateFareMediumAutoloadUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<FareMediaAutoloadRequestValues, Autoload>(errorHandler) {

    /**
     * The body comes from the same toPostAutoload, with nulls dropped from the payments, and only
     * the repository call differs from the save.
     */
    override suspend fun execute(input: FareMediaAutoloadRequestValues): Response<Autoload> = repository.updateAutoload(input.toPostAutoload())
}
