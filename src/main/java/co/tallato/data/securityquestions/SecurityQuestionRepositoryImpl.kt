/*
 * Serves the security questions by forwarding each call to the remote store: reading all
 * questions, reading the user's, and updating them. Nothing is kept locally, and the network
 * manager goes to RepositoryImpl without being consulted here.
 */
package co.tallato.data.securityquestions

import co.tallato.data.RepositoryImpl
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.repository.SecurityQuestionRepository
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import javax.inject.Inject

/** Every call goes to the backend. */
class SecurityQuestionRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    remoteStore: SecurityQuestionRemoteEntityStore,
    localStore: SecurityQuestionLocalEntityStore
) : RepositoryImpl<SecurityQuestionRemoteEntityStore, SecurityQuestionLocalEntityStore>(networkManager, remoteStore, localStore), SecurityQuestionRepository {

    /**
     * The type argument is nullable, so the Response may hold a null body, and callers must allow
     * for it.
     */
    override suspend fun getAllSecurityQuestions(): Response<SecurityQuestionsResponse?> =
        remoteStore.getAllSecurityQuestions()

    /**
     * Like getAllSecurityQuestions, its Response may carry a null body.
     */
    override suspend fun getUserSecurityQuestions(): Response<SecurityQuestionsResponse?> =
        remoteStore.getUserSecurityQuestions()

    /**
     * Unlike the two reads, the update's type argument is not nullable.
     */
    override suspend fun updateSecurityQuestions(body: UpdateSecurityQuestion): Response<SecurityQuestionsResponse> =
        remoteStore.updateSecurityQuestions(body)
}
