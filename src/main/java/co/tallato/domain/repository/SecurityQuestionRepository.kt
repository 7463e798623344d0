/*
 * Declares reading the full list of questions, reading the user's chosen questions, and saving new
 * ones. Both reads may return null data.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

interface SecurityQuestionRepository : Repository {

    suspend fun getAllSecurityQuestions(): Response<SecurityQuestionsResponse?>

    suspend fun getUserSecurityQuestions(): Response<SecurityQuestionsResponse?>

    suspend fun updateSecurityQuestions(body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>
}
