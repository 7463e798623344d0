/*
 * Registers a new user by handing the request's parameter map straight to the repository, with
 * error handling left to the ErrorHandler given to the UseCaseV2 base.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

/**
 * UseCase to register new users
 */
class RegisterNewUserUseCase(
    private val repository: AuthenticationRepository,
    private val handler: ErrorHandler
) : UseCaseV2<RegisterNewUserUseCase.RegisterNewUserRequestValues, Any>(handler) {

    override suspend fun execute(requestValues: RegisterNewUserRequestValues): Response<Any> =
        repository.registerNewUser(requestValues.params)

    /**
     * Being an inner class, it can only be built from an existing use case instance.
     */
    inner class RegisterNewUserRequestValues(val params: Map<String, Any>)
}
