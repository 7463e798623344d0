/*
 * Checks U-Pass eligibility by splitting the input value: the institution id goes to the
 * repository as its own argument, and the fare medium id is wrapped in a request data object.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.repository.ManageRepository

class VerifyUPassEligibilityUseCase(
    private val manageRepository: ManageRepository,
    bmErrorHandler: BmErrorHandler
) : UseCaseV2<UPassVerificationUseCaseValue, UPassEligibilityResponseData>(bmErrorHandler) {
    override suspend fun execute(value: UPassVerificationUseCaseValue): Response<UPassEligibilityResponseData> {
        // The repository's response is returned as is.
        return manageRepository.checkUPassEligibility(
            value.institutionId,
            UPassEligibilityRequestData(value.fareMediumId)
        )
    }
}
