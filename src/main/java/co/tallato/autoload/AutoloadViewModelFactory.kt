/*
 * Supplies the autoload view model to a ViewModelProvider: create accepts only the class given to
 * the constructor, throws IllegalArgumentException for any other, and returns the instance held by
 * the app component.
 */
package co.tallato.autoload

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.tallato.CustomerMobileApp

class AutoloadViewModelFactory(
        private val viewModelClass: Class<*>,
        private val fragment: Fragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass != viewModelClass) {
            throw IllegalArgumentException("Unexpected argument: $modelClass")
        }
        return CustomerMobileApp.appComponent.autoloadViewModel as T
    }
}
