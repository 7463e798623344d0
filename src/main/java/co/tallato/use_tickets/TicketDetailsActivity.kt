/*
 * Hosts the ticket details screen without the hamburger menu: it titles the toolbar, reads the
 * pass and fragment type from the launching intent, and puts a TicketDetailsFragment built from
 * them into the detail container.
 */
package co.tallato.use_tickets

import android.os.Bundle

import co.tallato.base.MasterActivity
import co.tallato.sdk.Pass
import co.tallato.tgt.R

class TicketDetailsActivity : MasterActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_ticket_details
    }

    override fun useHamburgerMenu(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.ticket_details))
        val pass = intent.getParcelableExtra<Pass>("pass")
        val fragmentType = intent.getStringExtra("fragment_type")
        // With no pass extra the container stays empty; with a pass, fragment_type must also be
        // present or the non-null assertion throws.
        pass?.let { ticket ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.ticket_detail_container, TicketDetailsFragment.newInstance(ticket, fragmentType!!))
                .commit()
        }
    }
}
