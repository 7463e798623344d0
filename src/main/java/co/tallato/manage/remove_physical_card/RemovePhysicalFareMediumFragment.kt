/*
 * Reuses the block/unblock card screen to remove a physical fare medium. It swaps in
 * RemovePhysicalFareMediumViewModel from the app component and tints the confirm button with the
 * error colour from the configuration helper.
 */
package co.tallato.manage.remove_physical_card

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel

class RemovePhysicalFareMediumFragment : BlockUnblockCardFragment() {

    /**
     * ViewModelProviders keeps one instance per fragment scope, so the factory runs only when none
     * is stored yet, but the component is still queried on every call.
     */
    override fun getViewModel(): BlockUnblockCardViewModel {
        val viewModelClass = RemovePhysicalFareMediumViewModel::class.java
        val viewModel =
            CustomerMobileApp.getAppComponent().getRemovePhysicalFareMediumViewModel()

        // Factory that only hands out the injected view model for its own class
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Requests for any other class fail here rather than returning the wrong type
                // through the unchecked cast.
                if (modelClass != viewModelClass) {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
                return viewModel as T
            }
        }).get(viewModelClass)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base view setup, so the tint is applied once the base layout is in place.
        val positiveButton = requireView().findViewById<Button>(R.id.positiveActionButton)
        positiveButton.backgroundTintList =
            ColorStateList.valueOf(getConfHelper().indicatorsError)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): RemovePhysicalFareMediumFragment =
            RemovePhysicalFareMediumFragment()
    }
}
