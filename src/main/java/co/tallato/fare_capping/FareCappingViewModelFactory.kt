/*
 * Hands out one ready-made ViewModel: create returns it when asked for the class given at
 * construction and throws IllegalArgumentException for any other class. The cast is unchecked, so
 * viewModel must really be an instance of viewModelClass.
 */
package co.tallato.fare_capping

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FareCappingViewModelFactory(private val viewModelClass: Class<*>, private val fragment: Fragment,
                          private val ownerFragment: Fragment,
                          private val viewModel: ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass == viewModelClass) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unexpected argument: $modelClass")
        }
    }
}
