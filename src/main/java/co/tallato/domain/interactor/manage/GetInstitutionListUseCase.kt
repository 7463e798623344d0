/*
 * Fetches the institution list, taking no input (Unit), by delegating straight to the manage
 * repository; the error handler is only passed up to the base class.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.repository.ManageRepository

class GetInstitutionListUseCase(
    private val manageRepository: ManageRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<Unit, InstitutionListData>(errorHandler) {

    override suspend fun execute(value: Unit): Response<InstitutionListData> {
        // The repository's Response is returned unchanged.
        return manageRepository.getInstitutionList()
    }
}
