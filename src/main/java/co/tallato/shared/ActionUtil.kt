package co.tallato.shared

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.tallato.sdk.model.common.Action
import co.tallato.sdk.model.menu.MenuItem

/**
 * Turns a config menu Action into the Intent that opens it: a native screen named by
 * `action.screen`, the web view for a hyperlink, the PDF or image viewer for a static resource,
 * and the sign-in screens (native authentication), opened on one of their pages where the item
 * names one.
 */
object ActionUtil {

    private const val AUTHENTICATION_ACTIVITY = "co.tallato.authentication.AuthenticationActivity"
    private const val WEB_VIEW_ACTIVITY = "co.tallato.webview.WebViewActivity"
    private const val PDF_RENDERER_ACTIVITY = "co.tallato.static_resource.PdfRendererActivity"
    private const val IMAGE_RENDERER_ACTIVITY = "co.tallato.static_resource.ImageRendererActivity"

    /** Native screens by the config's screen name. */
    private val screens = mapOf(
        "use_tickets" to "co.tallato.use_tickets.UseTicketsActivity",
        "store" to "co.tallato.buy_tickets.BuyTicketsActivity",
        "manage" to "co.tallato.manage.ManageCardsActivity",
        "schedules" to "co.tallato.schedules.SchedulesActivity",
        "ticket_storage" to "co.tallato.ticket_storage.TicketStorageActivity",
        "fare_capping" to "co.tallato.fare_capping.FareCappingActivity",
        "rewards" to "co.tallato.rewards.RewardsActivity",
        "notifications" to "co.tallato.appnotification.NotificationsActivity",
        "notification_settings" to "co.tallato.notification_settings.NotificationSettingsActivity",
        "settings" to "co.tallato.settings.SettingsActivity",
        "more_menu" to "co.tallato.menu.MenuActivity",
        "acknowledgments" to "co.tallato.acknowledgements.AcknowledgementsActivity",
        "account_photo" to "co.tallato.userphoto.AccountPhotoActivity",
        "native_app_support" to "co.tallato.nativeappsupport.NativeAppSupportActivity",
        "security_questions" to "co.tallato.securityquestion.SecurityQuestionActivity",
        "payment_methods" to "co.tallato.payment_methods.PaymentMethodsActivity",
        "purchase_history" to "co.tallato.purchase_history.OrderHistoryActivity",
        "subscriptions" to "co.tallato.subscriptions.ListSubscriptionsActivity",
        "voucher_redeem" to "co.tallato.voucher_redeem.VoucherRedeemActivity",
        "native_authentication" to AUTHENTICATION_ACTIVITY
    )

    /** Pages of the authentication screen, by screen name: the value of EXTRA_KEY_DEFAULT_SCREEN. */
    private val authenticationPages = mapOf(
        "change_password" to "CHANGE_PASSWORD",
        "manage_pin" to "MANAGE_PIN",
        "account_management" to "ACCOUNT_MANAGEMENT",
        "init_delete_account" to "INIT_DELETE_ACCOUNT",
        "delete_account" to "DELETE_ACCOUNT",
        "voucher_code" to "VOUCHER_CODE"
    )

    private fun isType(action: Action, type: String) = type.equals(action.type, ignoreCase = true)

    private fun screenOf(action: Action?) = action?.screen?.toLowerCase()

    /**
     * A native screen: a known screen name, or a sign-in item when sign-in is native.
     */
    fun isActivity(action: Action, nativeLogin: Boolean): Boolean {
        if (isType(action, "authentication")) return nativeLogin
        val screen = screenOf(action) ?: return false
        return screens.containsKey(screen) || (nativeLogin && authenticationPages.containsKey(screen))
    }

    /**
     * A page on the web: a hyperlink, or an account page when sign-in is not native (the accounts
     * site shows it instead).
     */
    fun isWebView(action: Action, nativeLogin: Boolean): Boolean {
        if (isType(action, "hyperlink") || isType(action, "web_view")) return true
        return !nativeLogin && authenticationPages.containsKey(screenOf(action))
    }

    fun getActivityIntent(activity: Activity, item: MenuItem, nativeLogin: Boolean): Intent? {
        val action = item.action ?: return null
        val screen = screenOf(action)
        val intent = when {
            isType(action, "authentication") && !(nativeLogin && authenticationPages.containsKey(screen)) ->
                Intent().setClassName(activity, AUTHENTICATION_ACTIVITY)
            screen == null -> return null
            authenticationPages.containsKey(screen) -> {
                if (!nativeLogin) return null
                Intent().setClassName(activity, AUTHENTICATION_ACTIVITY)
                    .putExtra("EXTRA_KEY_DEFAULT_SCREEN", authenticationPages[screen])
            }
            else -> Intent().setClassName(activity, screens[screen] ?: return null)
        }
        if (screen == "security_questions") {
            intent.putExtra("SECURITY_QUESTIONS_SETTING", true)
        }
        return intent.putExtra("title", item.title)
    }

    /**
     * The web view on the item's hyperlink; a link without a scheme is a path on siteUrl, and an
     * account page (sign-in not native) is its screen name there.
     */
    fun getWebViewIntent(activity: Activity, item: MenuItem, siteUrl: String?, nativeLogin: Boolean): Intent? {
        val action = item.action ?: return null
        val link = action.hyperlink ?: if (!nativeLogin) screenOf(action) else null
        link ?: return null
        val url = if (Uri.parse(link).scheme != null) link else (siteUrl ?: "") + link
        return Intent().setClassName(activity, WEB_VIEW_ACTIVITY)
            .putExtra("url", url)
            .putExtra("title", item.title ?: "")
    }

    /**
     * A bundled file named by the item's hyperlink: a PDF in the assets (in the folder of the
     * locale tag when it has one there) or an image among the drawables.
     */
    fun getStaticResourcesIntent(activity: Activity, item: MenuItem, tag: String): Intent? {
        val name = item.action?.hyperlink ?: return null
        if (!name.endsWith(".pdf", ignoreCase = true)) {
            return Intent().setClassName(activity, IMAGE_RENDERER_ACTIVITY)
                .putExtra("title", item.title)
                .putExtra("filename", name)
        }
        val localized = activity.assets.list(tag)?.contains(name) == true
        return Intent().setClassName(activity, PDF_RENDERER_ACTIVITY)
            .putExtra("title", item.title)
            .putExtra("filename", if (localized) "$tag/$name" else name)
    }
}
