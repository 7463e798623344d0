/*
 * Takes no real input and returns the repository's Response unchanged; the value inside it may be
 * null. The class must be built with the concrete BmErrorHandler rather than any ErrorHandler.
 */
package co.tallato.domain.interactor.securityquestions

import co.tallato.domain.interactor.UseCaseV2
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.repository.SecurityQuestionRepository

/** All the questions a user may answer. */
class GetAllSecurityQuestionUseCase(
    private val repository: SecurityQuestionRepository,
    errorHandler: BmErrorHandler
) : UseCaseV2<Unit, SecurityQuestionsResponse?>(errorHandler) {

    override suspend fun execute(input: Unit): Response<SecurityQuestionsResponse?> = repository.getAllSecurityQuestions()
}
