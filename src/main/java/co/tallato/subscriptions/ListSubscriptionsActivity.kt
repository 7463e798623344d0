/*
 * Subscriptions screen that takes its toolbar title from the launching intent's "title" extra and
 * shows a back arrow instead of the hamburger menu.
 */
package co.tallato.subscriptions

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class ListSubscriptionsActivity : MasterActivity() {

    private var screenTitle: String = ""

    /**
     * Returns an empty string until onCreate has read the extra.
     */
    fun getTitleText(): String = screenTitle

    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("subscriptions")
        screenTitle = intent?.extras?.getString("title") ?: ""
        setToolbarTitle(screenTitle, canGoBack = true)
    }

    override fun getLayoutRes(): Int = R.layout.activity_subscriptions

}
