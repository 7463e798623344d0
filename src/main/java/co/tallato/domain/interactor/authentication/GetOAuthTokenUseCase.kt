/*
 * Requests an OAuth token by passing sign-in parameters to the repository. UseCaseV2.invoke maps
 * the response's errors or a thrown exception to Failure, and otherwise returns Success with the
 * SignInResponse.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.AuthenticationRepository

class GetOAuthTokenUseCase(private val repository: AuthenticationRepository, private val handler: ErrorHandler) : UseCaseV2<
        GetOAuthTokenUseCase.SignInRequestValues, SignInResponse>(handler) {

    /**
     * Sign-in fields as a string map, forwarded unchanged to getOauthToken.
     */
    class SignInRequestValues(val params: Map<String, String>) : UseCase.RequestValues

    override suspend fun execute(values: SignInRequestValues): Response<SignInResponse> =
            repository.getOauthToken(values.params)
}
