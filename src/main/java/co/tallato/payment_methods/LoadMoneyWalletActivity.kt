/*
 * Shows a two-tab screen for loading money into a wallet, with a payment tab and an autoload tab.
 * onCreate reads the wallet from the launching intent and writes the title and reload extras back
 * onto that same intent before the base class starts. getFragmentsForTabs then builds the tabs,
 * and onActivityResult forwards results to the payment fragment.
 */
package co.tallato.payment_methods

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import co.tallato.autoload.AutoloadFragment
import co.tallato.base.TabsActivity
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.shopping_cart.AcceptPaymentFragment
import co.tallato.tgt.R

class LoadMoneyWalletActivity : TabsActivity() {

    private var wallet: Wallet? = null

    override fun getFragmentsForTabs(): List<Fragment> {
        val fragments = arrayListOf<Fragment>()

        // The payment tab gets its title through arguments, while the autoload fragment receives
        // its title and the wallet as factory parameters.
        val acceptPaymentFragment = AcceptPaymentFragment.newInstance()
        acceptPaymentFragment.arguments = Bundle().apply {
            putString("title", this@LoadMoneyWalletActivity.getString(R.string.shopping_cart_reload))
        }

        fragments.add(acceptPaymentFragment)

        val autoloadFragment = AutoloadFragment.newInstance(null, wallet, getString(R.string.autoload_title))

        fragments.add(autoloadFragment)
        return fragments
    }

    /**
     * Only fragments that are an AcceptPaymentFragment receive the forwarded result. Any others
     * are skipped by the safe cast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.fragments.forEach {
            (it as? AcceptPaymentFragment)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // These extras are written before super.onCreate runs, so anything the base class reads
        // from the intent while it is created already sees them. The wallet field is also set by
        // then, ready for getFragmentsForTabs.
        intent.putExtra("title", getString(R.string.payment_load_money))
        wallet = intent.getParcelableExtra<Wallet>("wallet")
        intent.putExtra("reloading_wallet", wallet)
        intent.putExtra("reload", true)
        super.onCreate(savedInstanceState)
    }
}
