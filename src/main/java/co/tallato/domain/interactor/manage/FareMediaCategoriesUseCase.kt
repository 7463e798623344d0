/*
 * Fetches the fare media categories. It uses UseCase.EmptyRequestValues, the input type of the
 * older UseCase, as an empty input and returns the manage repository's Response unchanged.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class FareMediaCategoriesUseCase(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UseCase.EmptyRequestValues, FareCategoryResponse>(errorHandler) {

    override suspend fun execute(input: UseCase.EmptyRequestValues): Response<FareCategoryResponse> =
        repository.getFareMediaCategoriesAsync()
}
