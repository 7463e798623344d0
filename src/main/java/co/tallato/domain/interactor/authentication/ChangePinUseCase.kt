/*
 * Changes the PIN by passing the request straight to the repository; UseCaseV2.invoke turns the
 * response's errors or a thrown exception into a Failure result.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

class ChangePinUseCase(private val authenticationRepository: AuthenticationRepository, errorHandler: BmErrorHandler) : UseCaseV2<ChangePinRequest, Any?>(errorHandler) {

    override suspend fun execute(input: ChangePinRequest): Response<Any?> =
            authenticationRepository.changePin(input)
}
