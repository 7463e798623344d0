/*
 * Hosts SelectRetailerFragment, passing it the barcode detail, amount, order UUID and two
 * wallet-load flags taken from the launching intent. The same flags decide where Back goes once
 * the fragment back stack is empty. A child result code of 117 closes the screen.
 */
package co.tallato.incomm

import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import co.tallato.base.ToolbarActivity
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.replaceFragment

class SelectRetailerActivity : ToolbarActivity() {

  private var isWalletLoad = false
  private var isWalletLoadFromHistory = false

  /**
   * Any request's result with code 117 finishes this activity, regardless of requestCode.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == 117) {
      finish()
    }
  }

  override fun onBackPressed() {
    // Fragment back stack pops take priority, then the flags are checked in order, so isWalletLoad
    // wins if both are true.
    when {
      supportFragmentManager.backStackEntryCount > 0 -> super.onBackPressed()
      isWalletLoad -> finish()
      // Opens the payment methods screen with its declared parent stack rebuilt beneath it.
      isWalletLoadFromHistory -> {
        val intent = Intent(this, PaymentMethodsActivity::class.java)
        TaskStackBuilder.create(this).run {
          addNextIntentWithParentStack(intent)
          startActivities()
        }
      }
      else -> {
        // Default case: returns to the ticket screen and marks it as coming from an Incomm ticket.
        val intent = Intent(this, UseTicketsActivity::class.java)
        intent.putExtra("INTENT_INCOMM_USE_TICKET", true)
        TaskStackBuilder.create(this).run {
          addNextIntentWithParentStack(intent)
          startActivities()
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setToolbarTitle(getString(R.string.incomm_toolbar_title_select_store))

    val incommDetail: IncommBarcodeDetail? = intent.getParcelableExtra("INCOMM_BARCODE_DETAIL")
    // Missing extras fall back to null, 0 or false.
    val amount = intent.getIntExtra("ORDER_INCOMM_AMOUNT", 0)
    val uuid = intent.getStringExtra("INTENT_INCOMM_ORDER_UUID")
    isWalletLoad = intent.getBooleanExtra("INCOMM_WALLET_LOAD", false)
    isWalletLoadFromHistory = intent.getBooleanExtra("INCOMM_HISTORY_WALLET_LOAD", false)

    replaceFragment(SelectRetailerFragment.newInstance(incommDetail, amount, isWalletLoad, isWalletLoadFromHistory, uuid), R.id.fragment)
  }

  override fun getLayoutRes(): Int = R.layout.activity_select_retailer
}
