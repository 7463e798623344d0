/*
 * The screen hosting the cart fragment in the shared fragment-host layout, with the cart title and
 * no hamburger menu.
 */
package co.tallato.shopping_cart_new

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

/**
 * The cart: hosts NewShoppingCartActivityFragment, which reads this screen's extras (Source,
 * reload, fareMediumId).
 */
class NewShoppingCartActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_fragment_host

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.screen_title_shopping_cart)
        // The fragment is added only on a fresh start; after recreation the restored fragment
        // stays and no duplicate is added.
        if (savedInstanceState == null) replaceFragment(NewShoppingCartActivityFragment(), R.id.container)
    }
}
