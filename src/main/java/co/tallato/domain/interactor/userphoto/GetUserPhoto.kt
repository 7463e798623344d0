/*
 * Fetches the user's photo. The empty request value is ignored, and the repository's Response is
 * returned unchanged; the @Inject constructor lets the injector build it from a
 * UserPhotoRepository and an ErrorHandler.
 */
package co.tallato.domain.interactor.userphoto

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.repository.UserPhotoRepository
import javax.inject.Inject

class GetUserPhoto @Inject constructor(
    private val repository: UserPhotoRepository,
    handler: ErrorHandler
) : UseCaseV2<UseCase.EmptyRequestValues, UserPhotoResponse>(handler) {

    override suspend fun execute(input: UseCase.EmptyRequestValues): Response<UserPhotoResponse> = repository.getUserPhoto()
}
