/*
 * Hosts the receipt screen: it reads an Order parcelable from the launching intent under the ORDER
 * key and places a ReceiptFragment for it in the receipt container, without the hamburger menu.
 */
package co.tallato.receipt

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.sdk.model.common.Order
import co.tallato.tgt.R

class ReceiptActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val order = intent.getParcelableExtra<Order>(ORDER)
        // With no order extra, neither the toolbar title nor the fragment is set.
        order?.let {
            setToolbarTitle(getString(R.string.purchase_history_receipt))
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.receipt_container, ReceiptFragment.newInstance(order))
                    .commit()
        }
    }

    override fun useHamburgerMenu(): Boolean = false

    override fun getLayoutRes(): Int = R.layout.activity_receipt

    companion object {
        const val ORDER = "Receipt"
    }

}
