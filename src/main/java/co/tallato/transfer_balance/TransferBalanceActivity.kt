/*
 * Hosts TransferBalanceFragment in R.id.container, without the hamburger menu, and lets that
 * fragment decide whether back leaves the screen.
 */
package co.tallato.transfer_balance

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

/** Transfer balance, opened from a card's actions (extras "fare_media", "title"). */
class TransferBalanceActivity : MasterActivity() {

    /**
     * Looked up on each access, so this is null before the fragment is added.
     */
    private val fragment: TransferBalanceFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? TransferBalanceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent?.extras?.getString("title"))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, TransferBalanceFragment()).commit()
        }
    }

    override fun getLayoutRes() = R.layout.activity_transfer_balance

    override fun useHamburgerMenu() = false

    override fun onBackPressed() {
        // Back closes the screen unless the fragment exists and canGoBack returns false. With no
        // fragment the value is null, which is not false, so back works as usual.
        if (fragment?.canGoBack() != false) super.onBackPressed()
    }
}
