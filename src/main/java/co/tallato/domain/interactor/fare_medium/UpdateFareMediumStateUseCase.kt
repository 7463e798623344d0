/*
 * Sets the state of one fare medium. The request value pairs the medium's uuid with the target
 * state; execute passes the two to the repository as separate arguments and returns the
 * repository's untyped Response unchanged.
 */
package co.tallato.domain.interactor.fare_medium

import co.tallato.domain.repository.FareMediumRepository
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response

class UpdateFareMediumStateUseCase(
    private val repository: FareMediumRepository,
    errorHandler: ErrorHandler
) : UseCaseV2<UpdateFareMediumStateUseCase.UpdateFareMediumRequestValue, Any>(errorHandler) {

    override suspend fun execute(input: UpdateFareMediumStateUseCase.UpdateFareMediumRequestValue): Response<Any> =
        repository.updateFareMediumState(input.uuid, input.state)

    /** state: the state the card is to take (blocked or active). */
    inner class UpdateFareMediumRequestValue(val uuid: String, val state: Int)
}
