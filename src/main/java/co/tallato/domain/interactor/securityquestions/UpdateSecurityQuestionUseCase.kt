/*
 * Saves the answers: the SDK's UpdateSecurityQuestion body goes to the repository unchanged.
 * Unlike the two fetching use cases, its Response is typed with a non-null
 * SecurityQuestionsResponse. The class must be built with the concrete BmErrorHandler.
 */
package co.tallato.domain.interactor.securityquestions

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.repository.SecurityQuestionRepository
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

/** Saves the user's answers; the answer lists the questions now answered. */
class UpdateSecurityQuestionUseCase(
    private val repository: SecurityQuestionRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<UpdateSecurityQuestion, SecurityQuestionsResponse>(errorHandler) {

    override suspend fun execute(input: UpdateSecurityQuestion): Response<SecurityQuestionsResponse> =
        repository.updateSecurityQuestions(input)
}
