/*
 * Shows the passes from the "passes" argument as a selectable list. onViewCreated hands them to
 * the presenter, which calls showPasses. Each tap goes through the adapter to presenter.toggle,
 * which calls onSelectionChanged to redraw. createPresenter returns the injected field, so
 * onInject must have run before it is called.
 */
package co.tallato.use_tickets

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvpFragment
import co.tallato.sdk.Pass
import co.tallato.tgt.R
import javax.inject.Inject

/** Choosing several passes to show together. */
class MultiSelectFragment : BaseMvpFragment<MultiSelect.View, MultiSelect.Presenter>(), MultiSelect.View {

    @Inject
    lateinit var presenter: MultiSelect.Presenter

    /**
     * Built on first use, and its constructor injects itself from the app component. The lambda
     * reads presenter only when a row is tapped.
     */
    private val adapter by lazy { MultiSelectPassAdapter { presenter.toggle(it) } }

    override fun createPresenter() = presenter

    override fun getLayoutRes() = R.layout.fragment_multi_select

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.multiSelectRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@MultiSelectFragment.adapter
        }
        // Without a "passes" argument the list stays empty.
        arguments?.getParcelableArrayList<Pass>(ARG_PASSES)?.let { presenter.setPasses(it) }
    }

    override fun showPasses(passes: List<Pass>) = adapter.setPasses(passes)

    /**
     * Redraws every row instead of only the toggled one, because each row reads its pass's
     * selected flag when it is bound.
     */
    override fun onSelectionChanged(selected: List<Pass>) = adapter.notifyDataSetChanged()

    override fun setDataThemeColors() = Unit

    override fun setBackgroundThemeColors() = Unit

    override fun setAccentThemeColors() = Unit

    companion object {
        private const val ARG_PASSES = "passes"

        fun newInstance(passes: ArrayList<Pass>) = MultiSelectFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(ARG_PASSES, passes) }
        }
    }
}
