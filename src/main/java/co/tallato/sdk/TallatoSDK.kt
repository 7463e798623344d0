package co.tallato.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.tallato.data.sdk.Tallato
import co.tallato.sdk.model.common.User
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.network_impl.SDKResponse
import co.tallato.sdk.passcache.PassCacheManager
import co.tallato.sdk.remote_config.RemoteConfigHelper
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase
import com.google.gson.Gson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The SDK's session: the environment (backend addresses, client id), the signed-in user and their
 * OAuth token (kept across restarts: the token encrypted through Tallato's key store, the user in
 * UserInfoDatabaseManager), and the app-wide values of SDKUtility.
 */
object TallatoSDK {
    private const val AUTH_TOKEN_KEY = "auth_token"
    private const val AWAITING_LOGOUT = "awaiting_logout"

    /** Set by RestClientImpl.setApplication at start. */
    internal lateinit var application: Application

    private var clientId = ""
    private var accountsUrl: String? = null
    private var authToken: String? = null
    private val gson = Gson()

    private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences("TallatoSDK", Context.MODE_PRIVATE)

    @JvmStatic
    fun setupEnvironment(appName: String, clientId: String, overtureUrl: String, accountsUrl: String, redirectUrl: String) {
        this.clientId = clientId
        this.accountsUrl = accountsUrl
    }

    @JvmStatic
    fun fixUrl(url: String): String = if (url.endsWith("/")) url else "$url/"

    /** Keeps the accounts address. */
    @JvmStatic
    fun initInBackground(context: Context, fcmToken: String?, accountsUrl: String) {
        this.accountsUrl = fixUrl(accountsUrl)
    }

    @JvmStatic
    fun setAlertOnErrors(alertOnErrors: Boolean) {
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = !SDKUtility.getAuthToken().isNullOrEmpty()

    /**
     * Signs in with an OAuth token from the accounts backend: reads the user with it, then keeps
     * token and user. Emits the backend's answer on the main thread.
     */
    @JvmStatic
    fun doLogin(oauthToken: String): Observable<SDKResponse<LoginData>> =
            RestClientImpl.accountsService().getUser("Bearer $oauthToken")
                    .doOnNext { response ->
                        if (response.errors.isNullOrEmpty()) {
                            Tallato.sharedInstance().saveSecret(AUTH_TOKEN_KEY, oauthToken)
                            authToken = oauthToken
                            UserInfoDatabaseManager.getInstance(application).saveUser(response.data.user)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Ends the session on this device: token, user, cached passes. Then tells the screens
     * ("LOGOUT", then "ACTION_LOGOUT_API_CALL_COMPLETED").
     */
    @JvmStatic
    fun logout(context: Context?) {
        val appContext = context?.applicationContext ?: application
        Tallato.sharedInstance().saveSecret(AUTH_TOKEN_KEY, "")
        authToken = ""
        UserInfoDatabaseManager.getInstance(appContext).saveUser(null)
        PassCacheDatabaseManager.getInstance(appContext).deleteAllPasses()
        PassCacheManager.get().evictAll()
        preferences(appContext).edit().putBoolean(AWAITING_LOGOUT, false).apply()
        val broadcastManager = LocalBroadcastManager.getInstance(appContext)
        broadcastManager.sendBroadcast(Intent("LOGOUT"))
        broadcastManager.sendBroadcast(Intent("ACTION_LOGOUT_API_CALL_COMPLETED"))
    }

    /** Marks the session to be ended at the next start (a sign-up that awaits email verification). */
    @JvmStatic
    fun setAwaitingLogout(context: Context?) {
        preferences(context ?: application).edit().putBoolean(AWAITING_LOGOUT, true).apply()
    }

    @JvmStatic
    fun isAwaitingLogout(context: Context): Boolean = preferences(context).getBoolean(AWAITING_LOGOUT, false)

    @JvmStatic
    fun getGson(): Gson = gson

    object ResponseCode {
        private val messages = mapOf(
                102 to "The server sent no data.",
                109 to "Cannot reach the server. Check your connection and try again.",
                122 to "Your device's date and time are wrong. Set them to automatic and try again.",
                10000 to "A new version of the app is required. Please update.",
                50011 to "This device was reported lost or stolen.",
                50020 to "Your session has expired. Please sign in again."
        )

        /** A user-facing text for a status code; "" when the code has none (the caller's message stands). */
        @JvmStatic
        fun getResultMessage(code: Int): String = messages[code] ?: ""
    }

    object SDKUtility {
        private const val FIRST_OPEN = "first_open_timestamp"
        private const val DEVICE_TOKEN_SENT_TO_ELERTS = "device_token_sent_to_elerts"
        private const val SECURITY_QUESTIONS_UPDATED = "security_questions_updated"

        private var conf: Conf? = null
        private var remoteConfigHelper: RemoteConfigHelper? = null
        private var origin = ""
        private var destination = ""

        private fun preferences() = preferences(application)

        /** Notes the time of the app's first start, once. */
        @JvmStatic
        fun checkAndLogFirstOpen() {
            if (!preferences().contains(FIRST_OPEN)) {
                preferences().edit().putLong(FIRST_OPEN, System.currentTimeMillis()).apply()
            }
        }

        /** Milliseconds since the epoch. */
        @JvmStatic
        fun getFirstOpenTimeStamp(): Long = preferences().getLong(FIRST_OPEN, System.currentTimeMillis())

        @JvmStatic
        fun isDeviceTokenSentToElerts(): Boolean = preferences().getBoolean(DEVICE_TOKEN_SENT_TO_ELERTS, false)

        @JvmStatic
        fun getRemoteConfigHelper(): RemoteConfigHelper =
                remoteConfigHelper ?: RemoteConfigHelper(RemoteConfigDatabase(application)).also { remoteConfigHelper = it }

        @JvmStatic
        fun setConf(conf: Conf?) {
            this.conf = conf
        }

        @JvmStatic
        fun getConf(): Conf = conf!!

        @JvmStatic
        fun getAuthToken(): String? {
            if (authToken == null) {
                authToken = Tallato.sharedInstance().getSecret(AUTH_TOKEN_KEY)
            }
            return authToken
        }

        @JvmStatic
        fun getBaseAccountUrl(): String? = accountsUrl

        @JvmStatic
        fun getClientId(): String = clientId

        /** The device's id for this app (Settings.Secure.ANDROID_ID). */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getDeviceOsi(): String = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        @JvmStatic
        fun getAppVersion(): String =
                application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

        @JvmStatic
        fun getUserInfo(): User? = UserInfoDatabaseManager.getInstance(application).getUserFromDB()

        @JvmStatic
        fun getIsUserUpdatedSecurityQuestions(): Boolean = preferences().getBoolean(SECURITY_QUESTIONS_UPDATED, false)

        @JvmStatic
        fun setIsUserUpdatedSecurityQuestions(updated: Boolean) {
            preferences().edit().putBoolean(SECURITY_QUESTIONS_UPDATED, updated).apply()
        }

        /** The schedules screen's origin and destination to preselect (in memory, "" for none). */
        @JvmStatic
        fun getorigin(): String = origin

        @JvmStatic
        fun setorigin(origin: String) {
            this.origin = origin
        }

        @JvmStatic
        fun getdestination(): String = destination

        @JvmStatic
        fun setDestination(destination: String) {
            this.destination = destination
        }
    }
}
