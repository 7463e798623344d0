/*
 * Hosts the virtual card transfer screen with no hamburger menu, and lets the embedded fragment
 * decide whether a back press closes it.
 */
package co.tallato.transfer_virtual_card

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class TransferVirtualCardActivity : MasterActivity() {
    override fun getLayoutRes() = R.layout.activity_transfer_virtual_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.transfer_existing_virtual_card), true)
    }

    override fun useHamburgerMenu() = false

    override fun onBackPressed() {
        // The activity closes only when the fragment's canGoBack returns true; if no fragment is
        // found, the press is ignored.
        supportFragmentManager.findFragmentById(R.id.transferVirtualCardFragment)?.let {
            if ((it as TransferVirtualCardFragment).canGoBack()) {
                super.onBackPressed()
            }
        }
    }
}
