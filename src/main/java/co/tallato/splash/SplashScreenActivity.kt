/*
 * Launch screen that injects its dependencies, records the launch with the tutorial manager and
 * sends accessibility settings to analytics. After the delay given to postDelay, it performs any
 * pending SDK logout and then replaces itself with the tickets screen.
 */
package co.tallato.splash

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import co.tallato.AssetParser
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseActivity
import co.tallato.helpers.RxUtils
import co.tallato.sdk.TallatoSDK
import co.tallato.tutorial.TutorialManager
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.postDelay
import java.util.Locale
import javax.inject.Inject

class SplashScreenActivity: BaseActivity() {

    @Inject
    lateinit var rxUtils: RxUtils

    @Inject
    lateinit var assetParser: AssetParser

    @Inject
    lateinit var tutorialManager: TutorialManager

    private fun startAnalytics(){
        val configuration : Configuration = resources.configuration
        val accessibilityManager : AccessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Either accessibility being on or touch exploration being on is reported as 1; only both
        // off gives 0.
        val isTalkBackEnabled = if (accessibilityManager.isEnabled || accessibilityManager.isTouchExplorationEnabled) 1 else 0
        val fontscale = configuration.fontScale
        var currentLanguage = ""
        // Any failure here is swallowed, so analytics is still sent, with an empty language.
        try {
            // Configuration.locales exists only from API 24 (N), so older devices read the default
            // locale instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguage = configuration.locales.get(0).displayLanguage
            }
            else {
                currentLanguage =Locale.getDefault().displayLanguage
            }
        }catch (e: Exception){}

        analyticsPlatformAdapter.accessibilityState(isTalkBackEnabled, fontscale.toDouble(), currentLanguage)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run first, because the lateinit fields used below throw until they are
        // assigned.
        CustomerMobileApp.component.inject(this)
        tutorialManager.appLaunched()
        startAnalytics()
        postDelay(2) {
            // The pending-logout check happens only when the delayed block runs, just before
            // leaving the splash.
            if (TallatoSDK.isAwaitingLogout(context = applicationContext))
                TallatoSDK.logout(context = applicationContext)

            startActivity(Intent(this@SplashScreenActivity, UseTicketsActivity::class.java))
            // Finishing keeps the splash out of the back stack, so Back from the tickets screen
            // does not return here.
            finish()
            overridePendingTransition(co.tallato.sdk.R.anim.splash_enter_animation, co.tallato.sdk.R.anim.splash_exit_animation)
        }
    }

}
