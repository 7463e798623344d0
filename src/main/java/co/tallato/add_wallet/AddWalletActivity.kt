/*
 * Configures the shared MasterActivity shell for adding a wallet: toolbar title, checked settings
 * navigation item, no hamburger menu, and the wallet layout.
 */
package co.tallato.add_wallet

import android.os.Bundle
import androidx.annotation.LayoutRes
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class AddWalletActivity : MasterActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setToolbarTitle(R.string.screen_title_add_wallet)
    setNavigationViewCheckedItem("settings")
  }

  override fun useHamburgerMenu(): Boolean = false
  @LayoutRes
  override fun getLayoutRes(): Int = R.layout.activity_add_wallet
}
