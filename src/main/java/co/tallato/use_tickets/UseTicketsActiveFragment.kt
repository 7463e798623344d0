/*
 * Active tab of the tickets screen. It gives the shared UseTicketsTabFragment its layout, list id
 * and ACTIVE type, and shows each list of active passes the presenter hands it. onInject fills the
 * fields that the base class declares abstract from the app component, and they must be set before
 * the base class's onViewCreated reads them.
 */
package co.tallato.use_tickets

import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxEventBus
import co.tallato.tutorial.TutorialManager
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import javax.inject.Inject

/** The tickets tab of passes in use, each with its barcode. */
class UseTicketsActiveFragment : UseTicketsTabFragment() {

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

    private var unlimitedPasses: Set<Pass> = emptySet()
    private var unlimitedCallbackCalled = false

    /**
     * In the base class's onClick, ACTIVE skips the backend call, reports success at once, and
     * gives the PassActivationReceiver the value 2.
     */
    override val passType = PassType.ACTIVE
    override val fragmentType = "active"
    override val recyclerViewId = R.id.activeTicketsRecyclerView

    override fun getLayoutRes() = R.layout.fragment_use_tickets_active

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * An empty list reaches showPasses too, which then puts up the no-tickets view, unlike the
     * available tab's device list.
     */
    override fun setActivePasses(activePasses: List<Pass>) = showPasses(activePasses)

    override fun setUnlimitedPasses(activePasses: Set<Pass>) {
        unlimitedPasses = activePasses
    }

    fun setUnlimitedCallbackCalled(called: Boolean) {
        unlimitedCallbackCalled = called
    }

    /**
     * swipeRefreshLayout is a lateinit set in onViewCreated, so calling this before the view
     * exists throws.
     */
    fun setSwipeRefreshingToFalse() {
        swipeRefreshLayout.isRefreshing = false
    }
}
