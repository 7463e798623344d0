package co.tallato.payment_methods

import android.os.Bundle
import co.tallato.CustomerMobileApp
import co.tallato.base.MasterActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

/**
 * The payment methods screen: hosts PaymentsFragment, which reads this screen's extras. From the
 * menu it is a top screen; opened for a choice it is a pushed one.
 */
class PaymentMethodsActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_fragment_host

    override fun useHamburgerMenu() =
            !intent.getBooleanExtra("shopping_cart_intent", false) && !intent.getBooleanExtra("AUTOLOAD", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomerMobileApp.component.inject(this)
        setNavigationViewCheckedItem("payment_methods")
        val title = confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "payment_methods")
        setToolbarTitle(if (title.isNullOrEmpty()) getString(R.string.screen_title_payment_methods) else title)
        if (savedInstanceState == null) replaceFragment(PaymentsFragment(), R.id.container)
    }
}
