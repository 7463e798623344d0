package co.tallato.sdk.data.userAccount

import java.util.Calendar

interface UserAccountRepository {
    /** Records when this installation's user last signed in (not suspending: called outside coroutines). */
    fun insertOrUpdateLastAccessTime(time: Calendar)
}
