/*
 * Hosts the account photo flow without the hamburger menu. On creation it marks the settings
 * navigation item as checked and puts AccountPhotoFragment into the R.id.fragment container.
 */
package co.tallato.userphoto

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class AccountPhotoActivity : MasterActivity() {
    override fun getLayoutRes(): Int = R.layout.activity_user_photo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
        replaceFragment(AccountPhotoFragment(), R.id.fragment)
    }

    override fun useHamburgerMenu() = false
}
