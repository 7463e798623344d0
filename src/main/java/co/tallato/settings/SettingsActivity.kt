/*
 * Hosts the settings screen: it marks the "settings" navigation item, sets the toolbar title from
 * the config, and passes an OK result for request 120 to the hosted SettingsFragment's dialog.
 */
package co.tallato.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class SettingsActivity : MasterActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 120 && resultCode == Activity.RESULT_OK && data != null) {
            val elertMessage = data.extras?.getString("elert_error_message", null)
            // Bundle.getInt gives 0 for a missing key, so elertCode is null only when extras is
            // null.
            val elertCode = data.extras?.getInt("elert_error_code")
            (supportFragmentManager.findFragmentById(R.id.fragment) as SettingsFragment).showElertsDialog(
                elertMessage == null, elertMessage, elertCode
            )
        }
        // This also runs for request 120, after the dialog has been shown.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("settings"))
    }

    override fun getLayoutRes(): Int = R.layout.activity_settings

}
