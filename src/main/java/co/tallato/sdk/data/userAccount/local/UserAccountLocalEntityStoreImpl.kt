/*
 * Sits between the repository and the DAO, passing each last-access time unchanged to the DAO for
 * writing.
 */
package co.tallato.sdk.data.userAccount.local

import android.content.Context
import java.util.Calendar
import javax.inject.Inject

class UserAccountLocalEntityStoreImpl @Inject constructor(
        private val dao: UserAccountDaoImpl,
        private val context: Context
) {

    fun insertOrUpdateLastAccessTime(time: Calendar) {
        dao.insertOrUpdateLastAccessTime(time)
    }
}
