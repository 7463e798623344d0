/*
 * Opens the ticket storage screen: it checks its navigation item, takes the toolbar title from the
 * "title" extra and puts TicketStorageFragment into R.id.container.
 */
package co.tallato.ticket_storage

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

/** The ticket storage screen ("ticket_storage" in the navigation): hosts TicketStorageFragment. */
class TicketStorageActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("ticket_storage")
        setToolbarTitle(intent.extras?.getString("title"))
        // On recreation the fragment manager restores the fragment itself, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, TicketStorageFragment.newInstance()).commit()
        }
    }

    override fun getLayoutRes() = R.layout.activity_ticket_storage
}
