package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

/** Asks the backend to mail a password reset link to the email of the forgotten-password form. */
class ResetPasswordUseCase(
    private val repository: AuthenticationRepository,
    handler: ErrorHandler
) : UseCaseV2<ResetPasswordUseCase.ResetPasswordRequestValues, Any>(handler) {

    override suspend fun execute(input: ResetPasswordRequestValues): Response<Any> = repository.resetPassword(input.params)

    inner class ResetPasswordRequestValues(val params: Map<String, String>)
}
