package co.tallato.add_payment_card

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/** The fragment's ViewModel of that class, built through the component by the add-card factory. */
fun <T : ViewModel> Fragment.createViewModel(viewModelClass: Class<T>): T =
    ViewModelProviders.of(this, AddPaymentCardViewModelFactory(viewModelClass, this)).get(viewModelClass)
