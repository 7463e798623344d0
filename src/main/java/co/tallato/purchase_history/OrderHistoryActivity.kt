/*
 * Shows purchase history without the hamburger menu and marks the settings navigation item as
 * checked. It reads an optional "title" extra from the launching intent, falls back to an empty
 * string, and shows it in the toolbar.
 */
package co.tallato.purchase_history

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class OrderHistoryActivity : MasterActivity() {
    private var title: String? = null

    override fun getLayoutRes() = R.layout.activity_purchase_history

    override fun useHamburgerMenu(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
        val intent = intent
        val bundle = intent.extras
        title = bundle?.getString("title") ?: ""
        setToolbarTitle(title)
    }

    fun getTitleText(): String? = title
}
