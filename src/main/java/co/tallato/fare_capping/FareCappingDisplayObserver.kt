/*
 * Maps the view model's display state onto the fragment's empty-state layout: content, loading
 * with the fare-capping icon and loading text, or the fragment's no-data screen. A null or
 * unmatched value changes nothing. The fragment's view must exist when a change arrives, because
 * requireView throws otherwise.
 */
package co.tallato.fare_capping

import androidx.lifecycle.Observer
import co.tallato.domain.model.common.Display
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout

class FareCappingDisplayObserver<T>(private val viewModel: FareCappingViewModel, private val fragment: FareCappingFragment) : Observer<Display> {
    override fun onChanged(display: Display?) {
        when (display) {
            is Display.EmptyState.ShowContent -> {
                fragment.requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()
            }
            is Display.EmptyState.Loading -> {
                fragment.requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showLoading(R.drawable.ic_farecapping_filled, viewModel.getString(R.string.loading))
            }

            is Display.EmptyState.ShowNoData -> {
                fragment.showNoData()
            }
        }
    }
}
