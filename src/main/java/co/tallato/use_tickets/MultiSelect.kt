/*
 * Contract and presenter for choosing several passes. setPasses keeps the presenter's own copy of
 * the list and shows it. toggle flips one pass's selected flag and reports the passes in that copy
 * that are now selected. The selection lives on the Pass objects themselves, so the adapter sees
 * it when it binds again.
 */
package co.tallato.use_tickets

import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.helpers.RxEventBus
import co.tallato.mvp.MvpBasePresenter
import co.tallato.mvp.MvpView
import co.tallato.sdk.Pass
import co.tallato.sdk.network_impl.BMNetwork
import javax.inject.Inject

/** Choosing several passes to show together (organisations that allow multi-pass activation). */
interface MultiSelect {

    interface View : MvpView {
        fun showPasses(passes: List<Pass>)
        fun onSelectionChanged(selected: List<Pass>)
    }

    class Presenter @Inject constructor(private val bmNetwork: BMNetwork, eventBus: RxEventBus) : MvpBasePresenter<View>() {

        @Inject
        lateinit var eventBus: RxEventBus

        @Inject
        lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

        private val passes = mutableListOf<Pass>()

        init {
            this.eventBus = eventBus
        }

        fun setPasses(passes: List<Pass>) {
            this.passes.clear()
            this.passes.addAll(passes)
            view?.showPasses(this.passes)
        }

        /** Selects or unselects a pass; the view is told the passes now chosen. */
        fun toggle(pass: Pass) {
            pass.selected = !pass.selected
            // Filters the kept list, so the report holds only passes given to setPasses. For
            // example, with three kept passes of which two are selected, the view gets those two.
            view?.onSelectionChanged(passes.filter { it.selected })
        }
    }
}
