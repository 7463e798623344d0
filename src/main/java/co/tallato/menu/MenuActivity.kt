/*
 * Hosts the more-info menu screen by supplying its layout and marking the "more_menu" navigation
 * entry as checked.
 */
package co.tallato.menu

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class MenuActivity : MasterActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_more_info
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
      setNavigationViewCheckedItem("more_menu")
  }
}
