/*
 * Creates SubscriptionsViewModel by taking it from the application's dependency component, and
 * throws IllegalArgumentException for any requested class other than the one given at
 * construction.
 */
package co.tallato.subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.tallato.CustomerMobileApp

class SubscriptionsViewModelFactory(private val viewModelClass: Class<*>, private val fragment: Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass != viewModelClass)
            throw IllegalArgumentException("Unexpected argument: $modelClass")
        return CustomerMobileApp.getAppComponent().getSubscriptionsViewModel() as T
    }
}
