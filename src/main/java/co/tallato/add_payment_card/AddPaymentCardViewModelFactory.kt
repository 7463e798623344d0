/*
 * Lets a ViewModelProvider obtain the add-card view model from the application's component instead
 * of constructing it, and throws IllegalArgumentException for any other class.
 */
package co.tallato.add_payment_card

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.tallato.CustomerMobileApp

class AddPaymentCardViewModelFactory(val viewModelClass:Class<*>, val fragment:Fragment):
    ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == viewModelClass){
            // The unchecked cast holds only because modelClass equals viewModelClass, which the
            // caller must set to the view model's class.
            return CustomerMobileApp.appComponent.addPaymentCardViewModel as T
        }
        throw IllegalArgumentException("Unexpected argument: $modelClass")
    }
}
