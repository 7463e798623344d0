/*
 * Supplies a fixed three-page tab set to a ViewPager through FragmentPagerAdapter. Positions 0, 1
 * and 2 map to the active, available and history ticket fragments, and getPageTitle uses the same
 * positions to pick each tab's label from string resources. The isFromIncomm flag is only
 * forwarded to the available page's fragment.
 */
package co.tallato.use_tickets.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.tallato.tgt.R
import co.tallato.use_tickets.TicketHistoryFragment
import co.tallato.use_tickets.UseTicketsActiveFragment
import co.tallato.use_tickets.UseTicketsAvailableFragment

/*
* Use only fragments as view source
* */
class UseTicketsViewPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val isFromIncomm: Boolean
) : FragmentPagerAdapter(fm) {
    /**
     * Any position outside 0–2 falls back to the history fragment, the same as position 2, so
     * getItem never throws on an unexpected index.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UseTicketsActiveFragment()

            1 -> UseTicketsAvailableFragment.newInstance(isFromIncomm)

            2 -> TicketHistoryFragment()
            else -> TicketHistoryFragment()
        }
    }

    override fun getCount(): Int {
        // Must match the cases handled in getItem and getPageTitle; a larger count would show
        // extra history pages.
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.use_tickets_active)
            1 -> context.getString(R.string.use_tickets_available)
            2 -> context.getResources().getString(R.string.use_tickets_history)
            else -> context.getResources().getString(R.string.use_tickets_history)
        }
    }

}
