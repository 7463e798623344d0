/*
 * Declares the backend calls for security questions: two reads whose Response may hold a null
 * body, and an update that sends an UpdateSecurityQuestion.
 */
package co.tallato.data.securityquestions.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

interface SecurityQuestionRemoteEntityStore : RemoteEntityStore {

    suspend fun getAllSecurityQuestions(): Response<SecurityQuestionsResponse?>

    suspend fun getUserSecurityQuestions(): Response<SecurityQuestionsResponse?>

    /**
     * The body is sent as given, and the answer is typed as non-null.
     */
    suspend fun updateSecurityQuestions(body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>
}
