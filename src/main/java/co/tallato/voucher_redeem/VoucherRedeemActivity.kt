/*
 * Voucher redemption screen that gives MasterActivity its layout, turns off the hamburger menu and
 * marks the "settings" navigation item as checked once created.
 */
package co.tallato.voucher_redeem

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

class VoucherRedeemActivity: MasterActivity() {
    override fun getLayoutRes(): Int = R.layout.activity_voucher_redeem

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("settings")
    }
}
