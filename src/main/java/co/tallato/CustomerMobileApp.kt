/*
 * Application entry point that starts, in a fixed order during onCreate, the encrypted database
 * library, the Tallato SDK, dependency injection and optional third-party SDKs. Its companion
 * object holds process-wide state: the Dagger AppComponent, the cached Conf, the rating pop-up
 * flag and a weak reference to the Application used to load conf.json on demand. getConf lazily
 * fills the cached Conf from assets, and initConfFile later replaces it with the ConfHelper's
 * value; setConf copies each change into the SDK. Hafas and eCUI are reached only through
 * reflection, so failures of the caught kinds are printed and startup goes on.
 */
package co.tallato

import android.app.Application
import android.content.Context
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.custom_tabs.CustomTabsActivityLifecycleCallbacks
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.sdk.Tallato
import co.tallato.di.Injector
import co.tallato.di.components.AppComponent
import co.tallato.di.components.DaggerAppComponent
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.AppModule
import co.tallato.di.modules.ConfigModule
import co.tallato.di.modules.NetworkModule
import co.tallato.di.modules.UiModule
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RatingAndFeedBackHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.model.config.Conf
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.getActionBarHeight
import co.tallato.widgets.util.navigationDrawerWidth
import co.tallato.widgets.util.Util
import com.google.firebase.iid.FirebaseInstanceId
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import net.sqlcipher.database.SQLiteDatabase
import timber.log.Timber

class CustomerMobileApp : Application() {

    /**
     * Both fields are filled by appComponent.inject(this) in onCreate; reading them before that
     * call throws.
     */
    @Inject
    internal lateinit var networkManager: NetworkManager
    @Inject
    internal lateinit var confHelper: ConfHelper

    override fun onCreate() {
        super.onCreate()
        // Loads SQLCipher's native libraries before any component that might open an encrypted
        // database is created.
        SQLiteDatabase.loadLibs(this)

        Tallato.sharedInstance().init(this)
        Tallato.sharedInstance().setFeaturesConfig("conf.json")

        // Must be set before iniRestClientImpl, whose getConf call builds an AssetParser from this
        // reference to read conf.json.
        applicationRef = WeakReference(this)

        registerActivityLifecycleCallbacks(CustomTabsActivityLifecycleCallbacks())

        initDebugTools()
        initTallatoEnvironment()
        iniRestClientImpl()
        initTallatoSDK()

        // Injection fills networkManager and confHelper, and every step from
        // networkManager.start() onward depends on them.
        appComponent = createAppComponent()
        appComponent.inject(this)
        networkManager.start()
        // Replaces the Conf read from conf.json during iniRestClientImpl with the one held by
        // ConfHelper.
        initConfFile()
        initHacon()
        updateSession()
        TallatoSDK.SDKUtility.checkAndLogFirstOpen()

        // The eCUI steps run only when the configuration enables that SDK.
        if(confHelper.isElertSdkEnabled){
            // initialize eCUI Sdk.
            initECUISdk()
            // register user to eCUI
            if (TallatoSDK.isLoggedIn()) {
                Util.regUserAndOrgForECUI(this)
            }
            // if deviceToken is already sent to Elerts Server, then fetch elerts notifications automatically
            if (TallatoSDK.SDKUtility.isDeviceTokenSentToElerts()) {
                Util.invokeECUIUtilMethod("fetchECUINotifications", this, null)
            }
            // Fetch organizations for eCUI.
            Util.getOrgs(this, null, false)
        }
    }

    private fun createAppComponent(): AppComponent {

        // The network module gets the overture URL and the same fixed-up accounts URL that
        // initTallatoEnvironment registered.
        return DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .apiModule(ApiModule())
                .networkModule(NetworkModule(overtureURL, TallatoSDK.fixUrl(BuildConfig.ACCOUNTS_URL)))
                .uiModule(UiModule())
                .configModule(ConfigModule(TallatoSDK.SDKUtility.getRemoteConfigHelper()))
                .build()
    }

    private fun iniRestClientImpl() {
        // getConf loads and caches conf.json on first use, so the REST client is configured before
        // dependency injection exists.
        RestClientImpl.setApplication(this, getConf(), false)
    }

    private fun initTallatoEnvironment() {
        // The callback URL is the fixed-up accounts URL with oauth/client/callback appended.
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID",
                overtureURL, TallatoSDK.fixUrl(BuildConfig.ACCOUNTS_URL),
                TallatoSDK.fixUrl(BuildConfig.ACCOUNTS_URL) + "oauth/client/callback")

    }

    private fun initTallatoSDK() {
        try {
            TallatoSDK.initInBackground(applicationContext,
                    FirebaseInstanceId.getInstance().token, BuildConfig.ACCOUNTS_URL)
            TallatoSDK.setAlertOnErrors(false)
        } catch (ex: Exception) {
            // If fetching the Firebase token or the first initialisation throws, initialisation is
            // retried with an empty token. Only UnsupportedEncodingException from the retry is
            // caught; other failures there propagate out of onCreate.
            try {
                TallatoSDK.initInBackground(applicationContext, "", BuildConfig.ACCOUNTS_URL)
            } catch (unsupportedEncoding: UnsupportedEncodingException) {
                unsupportedEncoding.printStackTrace()
            }

            Timber.e(ex.toString())
        }

    }

    private fun initConfFile() {
        Companion.setConf(confHelper.conf)
    }

    private fun initDebugTools() {
    }

    companion object {
        /**
         * The JvmName renames keep each property's generated getter from clashing on the JVM with
         * the explicit getAppComponent, getConf and getComponent functions below.
         */
        @get:JvmName("appComponentProperty")
        lateinit var appComponent: AppComponent
            private set
        @get:JvmName("confProperty")
        var conf: Conf? = null
            private set
        private var ratingPopUpRequired: Boolean? = false
        /**
         * Weak, so the companion does not itself keep the Application alive. getConf passes null
         * to AssetParser if this reference is unset or cleared.
         */
        private var applicationRef: WeakReference<Application>? = null
        /**
         * Recomputed through fixUrl on every read rather than stored.
         */
        private val overtureURL: String
            get() {
                return TallatoSDK.fixUrl(BuildConfig.OVERTURE_URL)
            }

        fun getAppComponent(): AppComponent {
            return appComponent
        }

        fun getComponent(): Injector {
            return Injector.getInjector(appComponent)
        }

        /** getComponent() as a property, the form the Kotlin callers use. */
        val component: Injector
            @JvmName("componentProperty") get() = getComponent()

        /**
         * Tries to load conf.json only while no Conf is cached, so a null result is retried on the
         * next call. Any exception is logged, and the current value, possibly null, is returned.
         */
        fun getConf(): Conf? {
            try {
                if (conf == null) {
                    setConf(AssetParser(applicationRef?.get()).loadConf())
                }
            } catch (ex: Exception) {
                Timber.e(ex.toString())
            }

            return conf
        }

        /**
         * Both getters return the same flag, which is null only if setRatingPopUpRequired was
         * given null.
         */
        fun getIsRatingPopUPRequired():Boolean?{
            return isRatingPopUpRequired()
        }

        fun setRatingPopUpRequired(isRequired:Boolean?){
            ratingPopUpRequired = isRequired
        }

        fun isRatingPopUpRequired():Boolean?{
            return ratingPopUpRequired
        }

        /**
         * Keeps the companion's copy and the SDK's copy in step; null is passed through to both.
         */
        fun setConf(conf: Conf?) {
            Companion.conf = conf
            TallatoSDK.SDKUtility.setConf(conf)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        networkManager.stop()
    }

    // Initializes the Hafas application through reflection, passing the Tallato menu provider.
    private fun initHacon() {
        // The MenuProvider is created with a drawer width derived from the action bar height, the
        // injected ConfHelper, and null for the click manager and analytics adapter. Failures of
        // the four caught kinds are printed, and startup continues.
        try {
            val hafasApplicationClz = Class.forName("de.hafas.app.HafasApplication")
            val menuProviderClz = Class.forName("co.tallato.hacon.MenuProvider")
            val navMenuProviderClz = Class.forName("de.hafas.app.menu.NavigationMenuProvider")
            val haconInitMethod = hafasApplicationClz.getMethod("initialize", Context::class.java,
                    navMenuProviderClz)
            val getInstanceMethod = menuProviderClz.getMethod("getInstance",
                    Int::class.javaObjectType, ConfHelper::class.java, MenuClickManager::class.java,
                    AnalyticsPlatformAdapter::class.java)
            haconInitMethod.invoke(null, this,
                    menuProviderClz.cast(getInstanceMethod.invoke(null, navigationDrawerWidth(getActionBarHeight()), confHelper, null, null)))

        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: NoSuchMethodException) {
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        } catch (ex: InvocationTargetException) {
            ex.printStackTrace()
        }

    }

    private fun updateSession() {
        // Runs only when rating is enabled: it applies the rating config, updates the stored
        // count, then records whether the pop-up should show. Otherwise the flag keeps its current
        // value.
        if (!confHelper.isAppRatingDisabled) {
            confHelper.setAppRatingConfig()
            RatingAndFeedBackHelper(applicationContext).checkAndUpdateTheCount()
            ratingPopUpRequired = RatingAndFeedBackHelper(
                    applicationContext).checkDisplayRequired()
        }
    }

    private fun initECUISdk() {
        val elerts_class: Class<*>
        // The ECUISDK is constructed with the Application, then its static getBaseContext method
        // is invoked with it. Failures of the four caught kinds are printed and ignored.
        try {
            elerts_class = Class.forName("com.elerts.ecsdk.ui.ECUISDK")
            elerts_class.getConstructor(Application::class.java)
                    .newInstance(this)
            val baseContextMethod = elerts_class.getMethod("getBaseContext", Context::class.java)
            baseContextMethod.invoke(null, this)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

}
