/*
 * Shows a store payment barcode by hosting RetailerDetailsFragment. It reads the store, barcode,
 * amount, order id and wallet flags from the launching intent and passes them into the fragment's
 * arguments. Pressing back in landscape returns the screen to portrait instead of leaving it.
 */
package co.tallato.incomm.retailer_details

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import co.tallato.base.ToolbarActivity
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class RetailerDetailsActivity : ToolbarActivity() {
    override fun getLayoutRes(): Int = R.layout.activity_retailer_details

    override fun onBackPressed() {
        // In landscape the barcode is enlarged, so back first rotates to portrait; a second back
        // press in portrait then closes the screen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.incomm_toolbar_title_store_details))

        val incommBarcodeDetail = intent?.getParcelableExtra<IncommBarcodeDetail>("INCOMM_BARCODE_DETAIL")
        val incomm = intent?.getParcelableExtra<Incomm>("INCOMM_STORE")
        // A missing amount becomes 0, so the fragment always receives an Int.
        val orderAmount = intent.getIntExtra("ORDER_INCOMM_AMOUNT", 0)
        val orderUuid = intent.getStringExtra("INTENT_INCOMM_ORDER_UUID")

        val isWalletLoad = intent.getBooleanExtra("INCOMM_WALLET_LOAD", false)
        val isHistoryWalletLoad = intent.getBooleanExtra("INCOMM_HISTORY_WALLET_LOAD", false)

        // Each run of onCreate builds a new fragment from the intent and replaces whatever
        // R.id.fragment holds.
        replaceFragment(
            RetailerDetailsFragment.newInstance(
                incomm,
                incommBarcodeDetail,
                orderAmount,
                isWalletLoad,
                isHistoryWalletLoad,
                orderUuid),
            R.id.fragment
        )
    }
}
