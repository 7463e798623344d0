/*
 * Available tab of the tickets screen. It gives the shared UseTicketsTabFragment its layout, list
 * id and AVAILABLE type, so a tap on a pass activates it at the backend. Passes arrive through two
 * presenter callbacks: the device list is shown only when it has entries, while the backend list
 * is shown even when empty. Recent active passes are passed on to the tickets activity.
 * newInstance stores its one flag in the fragment's arguments bundle.
 */
package co.tallato.use_tickets

import android.content.SharedPreferences
import android.os.Bundle
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxEventBus
import co.tallato.tutorial.TutorialManager
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import javax.inject.Inject

/** The tickets tab of passes not in use yet: those on this phone first, then the backend's. */
class UseTicketsAvailableFragment : UseTicketsTabFragment() {

    interface NavigateAwayReason {
        fun setNavigateAwayReason(reason: Int, simpleClassName: String)
    }

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    override lateinit var presenter: UseTickets.Presenter

    @Inject
    override lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    override lateinit var eventBus: RxEventBus

    @Inject
    override lateinit var tutorialManager: TutorialManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override val passType = PassType.AVAILABLE
    override val fragmentType = "available"
    override val recyclerViewId = R.id.availableTicketsRecyclerView

    override fun getLayoutRes() = R.layout.fragment_use_tickets_available

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun setDeviceAvailablePasses(availablePasses: List<Pass>) {
        // An empty device list is skipped so it never puts up the no-tickets view. The backend
        // list, through setAvailablePasses, decides that.
        if (availablePasses.isNotEmpty()) showPasses(availablePasses)
    }

    override fun setAvailablePasses(availablePasses: List<Pass>) = showPasses(availablePasses)

    override fun setRecentActivePasses(passes: List<Pass>?) {
        // A null list becomes an empty one, so the activity always receives a list.
        useTicketsActivity.setActivePasses(passes ?: emptyList())
    }

    /** Unselects every pass chosen for a multi-pass activation. */
    fun clearEnablerAndSelectedTicketsList() {
        // Emptying the adapter first makes fetchPasses find adapter.isEmpty true, so the loading
        // view shows while the list reloads. setPasses doesn't notify, hence the explicit
        // notifyDataSetChanged.
        adapter.setPasses(emptyList())
        adapter.notifyDataSetChanged()
        fetchPasses()
    }

    companion object {
        private const val ARG_FROM_INCOMM = "is_from_incomm"

        @JvmStatic
        fun newInstance(isFromIncomm: Boolean) = UseTicketsAvailableFragment().apply {
            // Putting the flag in the arguments bundle lets it survive the system re-creating the
            // fragment.
            arguments = Bundle().apply { putBoolean(ARG_FROM_INCOMM, isFromIncomm) }
        }
    }
}
