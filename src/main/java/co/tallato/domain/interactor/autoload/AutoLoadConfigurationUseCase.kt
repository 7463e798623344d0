/*
 * Fetches the autoload configuration from PaymentsRepository. The request carries nothing, since
 * the input type is UseCase.EmptyRequestValues.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class AutoLoadConfigurationUseCase(
    private val repository: PaymentsRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UseCase.EmptyRequestValues, LoadConfig>(errorHandler) {

    /**
     * Returns the repository's Response as it is, because the ErrorHandler is only handed on to
     * UseCaseV2.
     */
    override suspend fun execute(input: UseCase.EmptyRequestValues): Response<LoadConfig> =
        repository.getAutoLoadConfiguration()
}
