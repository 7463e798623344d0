/*
 * Removes one fare medium, chosen by its uuid. The request value carries only that uuid; execute
 * passes it to the repository and returns the repository's untyped Response unchanged.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.repository.FareMediumRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class RemoveFareMediumUseCase(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<RemoveFareMediumUseCase.RemoveFareMediumRequestValue, Any>(errorHandler) {

    override suspend fun execute(input: RemoveFareMediumUseCase.RemoveFareMediumRequestValue): Response<Any> =
        repository.removeFareMedium(input.uuid)

    class RemoveFareMediumRequestValue(val uuid: String)
}
