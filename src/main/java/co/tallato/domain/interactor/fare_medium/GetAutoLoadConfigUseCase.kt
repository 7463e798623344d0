/*
 * Fetches the auto-load configuration as a LoadConfig. execute ignores its Unit input and returns
 * the repository's Response unchanged; the ErrorHandler is only handed on to the UseCaseV2 base.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.repository.FareMediumRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class GetAutoLoadConfigUseCase(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<Unit, LoadConfig>(errorHandler) {

    override suspend fun execute(input: Unit): Response<LoadConfig> =
        repository.getAutoLoadConfig()
}
