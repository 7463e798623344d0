package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

/** Asks the backend to mail the signed-in user the address verification link again. */
class ResendVerificationEmailUseCase(
    private val repository: AuthenticationRepository,
    handler: ErrorHandler
) : UseCaseV2<Unit, Any>(handler) {

    override suspend fun execute(input: Unit): Response<Any> = repository.resentVerificationEmail()
}
