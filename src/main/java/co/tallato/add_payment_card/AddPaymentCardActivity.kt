/*
 * Hosts the add-card screen, marks its window secure and titles the toolbar. On first creation
 * only, it adds either the NMI web-view fragment or the native card form, chosen by a config flag,
 * and it presets a cancelled result.
 */
package co.tallato.add_payment_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import co.tallato.add_payment_card.nmi.NMIAddCardWebViewFragment
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.addFragment

class AddPaymentCardActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int =
        R.layout.activity_add_payment_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps entered card details out of screenshots and the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setToolbarTitle(getString(R.string.screen_title_add_payment_card))

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(if (confHelper.isNMIEnabled) NMIAddCardWebViewFragment.newInstance() else AddPaymentCardFragment.newInstance(), R.id.container)
        }
        val intent = Intent()
        intent.putExtra("shopping_cart_intent", getIntent().getBooleanExtra("shopping_cart_intent", false))
        // This cancelled result carries the caller's shopping_cart_intent flag back, and the
        // caller receives it unless a later setResult replaces it.
        setResult(Activity.RESULT_CANCELED, intent)

    }

}
