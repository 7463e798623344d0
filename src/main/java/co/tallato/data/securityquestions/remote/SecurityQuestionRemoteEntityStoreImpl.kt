/*
 * Answers the security-question calls from the backend. Each method forwards to the coroutine API
 * held by the OvertureRestApiStore base and returns its Response unchanged, with no caching,
 * mapping or error handling here.
 */
package co.tallato.data.securityquestions.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import javax.inject.Inject

class SecurityQuestionRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SecurityQuestionRemoteEntityStore {

    override suspend fun getAllSecurityQuestions(): Response<SecurityQuestionsResponse?> =
        coroutineOvertureApi.getSecurityQuestions()

    override suspend fun getUserSecurityQuestions(): Response<SecurityQuestionsResponse?> =
        coroutineOvertureApi.getUserSecurityQuestions()

    /**
     * body.linked picks the endpoint: true goes to updateUserSecurityQuestions and false to
     * saveUserSecurityQuestions, each with the same body. Unlike the two reads, this result type
     * is not nullable.
     */
    override suspend fun updateSecurityQuestions(body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse> =
        if (body.linked) coroutineOvertureApi.updateUserSecurityQuestions(body) else coroutineOvertureApi.saveUserSecurityQuestions(body)
}
