/*
 * Implements the repository by handing each last-access time to the local entity store, which
 * passes it on to the DAO.
 */
package co.tallato.sdk.data.userAccount

import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl
import java.util.Calendar
import javax.inject.Inject

class UserAccountRepositoryImpl @Inject constructor(
        private val localEntityStore: UserAccountLocalEntityStoreImpl
) : UserAccountRepository {

    override fun insertOrUpdateLastAccessTime(time: Calendar) {
        localEntityStore.insertOrUpdateLastAccessTime(time)
    }
}
