/*
 * Security question setting screen shown when access is blocked: it adds a sign-out button and
 * puts an exit dialog in place of normal back navigation.
 */
package co.tallato.securityquestion.blockaccess

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.securityquestion.settings.SecurityQuestionSettingFragment
import co.tallato.use_tickets.BackHandler

class SecurityQuestionBlockAccessFragment : SecurityQuestionSettingFragment(),
        BackHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate and before any view is built, so the inherited success
        // animation knows to hide the sign-out button.
        isSignOutButtonRequired = true
    }

    override fun onBackPressed(): Boolean {
        (activity as MasterActivity).showExitDialog()
        // Returns false in every case, whatever the user picks in the dialog.
        return false
    }
}
