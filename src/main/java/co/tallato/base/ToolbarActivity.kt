/*
 * Base activity that injects ConfHelper, inflates the subclass layout and styles the toolbar and
 * status bar from configuration. It also supplies do-nothing defaults for the MenuClickManager
 * callbacks. Title changes are announced for accessibility. A result for request code 110 is
 * converted into a product uuid or fare id and passed to BuyTicketsActivity, after which this
 * activity finishes.
 */
package co.tallato.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.tallato.CustomerMobileApp
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.tgt.R
import co.tallato.widgets.dynamicmenu.MenuClickManager
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

abstract class ToolbarActivity : BaseActivity(), MenuClickManager {

    @Inject lateinit var confHelper: ConfHelper

    protected abstract fun getLayoutRes(): Int

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before confHelper is used just below, because reading a lateinit
        // property before it is set throws.
        CustomerMobileApp.getComponent().inject(this)

        setContentView(getLayoutRes())
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(confHelper.upArrowDrawable)
        // Safe call because a subclass layout may have no coordinatorLayout.
        findViewById<CoordinatorLayout>(R.id.coordinatorLayout)?.setStatusBarBackgroundColor(confHelper.getStatusBarColor())
    }

    override fun getAttachedActivity(): Activity {
        return this
    }

    protected open fun setToolbarTitle(title: String?) {
        // Null clears the title to empty; only a non-empty title is announced.
        supportActionBar?.title = title ?: ""
        if (title != null && title.isNotEmpty()) {
            makeAnnouncementForTitle(title)
        }
    }

    override fun shouldUseTaskStack(): Boolean {
        return true
    }

    /**
     * Defaults below do nothing and report false; subclasses override the callbacks they need.
     */
    override fun onMenuItemClicked(item: MenuItem): Boolean {
        return false
    }

    override fun onLogOutInitiated() {}

    override fun onLogInInitiated() {}

    override fun onWebViewItemRequiresConnection(): Boolean {
        return false
    }

    override fun onActionSheetClicked(actionSheetType: String?) {}

    open fun makeAnnouncementForTitle(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is made focusable and marked important for accessibility before the title is
        // announced.
        toolbar.isFocusable = true
        toolbar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        toolbar.announceForAccessibility(title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]")
        if (requestCode == 110) {
            // Any result other than OK closes this activity without starting the purchase screen.
            if (resultCode != Activity.RESULT_OK) finish() else {
                Timber.d("Hacon BuyTickets Callback")
                val intent = Intent(this@ToolbarActivity, BuyTicketsActivity::class.java)
                // "serviceLevel" holds either a JSON payload with a product uuid or fare id, or a plain product uuid
                val productUUId = data?.extras?.getString("serviceLevel")
                // Example: {"product_uuid":"abc"} sends product_uuid "abc", {"fare_id":"7"} sends
                // fare_id "7", and a plain "abc" is sent as product_uuid. A null value, or one
                // containing "buyPass", falls back to the result's own fare_id extra, then its
                // product_uuid extra.
                if (productUUId != null && productUUId.contains("buyPass").not()) {

                    if(productUUId.contains("product_uuid")) {
                        // If parsing fails, getValueFromJson returns null and a null extra is
                        // stored.
                        intent.putExtra("product_uuid", getValueFromJson("product_uuid",productUUId))
                    }else if(productUUId.contains("fare_id")) {
                        intent.putExtra("fare_id", getValueFromJson("fare_id",productUUId))
                    }else {
                        intent.putExtra("product_uuid", productUUId)
                    }
                } else {
                    val fareId = data?.extras?.getString("fare_id")
                    if (fareId != null) {
                        intent.putExtra("fare_id", fareId)
                    } else {
                        val productUUIDQR = data?.extras?.getString("product_uuid")
                        if (productUUIDQR != null) intent.putExtra("product_uuid", productUUIDQR)
                    }
                }
                // BuyTicketsActivity starts even if no extra was found; this activity then closes
                // behind it.
                startActivity(intent)
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
                finish()
            }
        }
    }

    /**
     * Returns null for null input, invalid JSON or a missing key, because JSONObject.getString
     * throws JSONException when the key is absent.
     */
    private fun getValueFromJson(key: String, json: String?): String? {
        if (json == null) return null
        return try {
            val obj = JSONObject(json)
            obj.getString(key)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
