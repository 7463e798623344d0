/*
 * Shows a two-column grid of ways to add a payment method, built from the activity's
 * "accepted_payments" list, where every known card brand folds into one "card" tile and "paypal"
 * keeps its own tile. A card tap opens AddPaymentCardActivity for a result and passes some of its
 * result codes on to this activity. A PayPal tap authorizes through a BraintreeFragment, which is
 * built from the client token that the view model fetches whenever connectivity reports online.
 * The resulting nonce goes to onPaymentMethodNonceCreated, which sends it to the view model, and
 * the upload result then either finishes the activity or restores the content. onCreate must set
 * the view model and the accepted list before onViewCreated reads them.
 */
package co.tallato.addPaymentMethods

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_payment_card.AddPaymentCardActivity
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.ConnectivityLiveData
import co.tallato.widgets.util.connectionErrorDialog
import co.tallato.widgets.util.isOnline

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.models.PaymentMethodNonce

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Locale

import javax.inject.Inject

class AddPaymentMethodsFragment : Fragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
    /**
     * Stays null when the activity or its extra is missing, and then neither the grid nor any
     * PayPal setup is done.
     */
    private var acceptedPaymentMethods: ArrayList<String>? = null
    private lateinit var viewModel: AddPaymentMethodsViewModel
    /**
     * elapsedRealtime of the last handled PayPal tap, used for the four-second tap guard; the
     * starting value 0 lets the first tap through.
     */
    private var lastClickTime: Long = 0L
    /**
     * Null until a client token arrives; once it is set, it also stops the connectivity observer
     * from asking for another token.
     */
    private var braintreeFragment: BraintreeFragment? = null
    private lateinit var connectivityLiveData: ConnectivityLiveData
    private var emptyStateLayout: EmptyStateLayout? = null
    private lateinit var addPaymentMethodsAdapter: AddPaymentMethodsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A custom factory is needed because the view model takes constructor arguments from the
        // app component; any other class throws.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == AddPaymentMethodsViewModel::class.java) {
                    return CustomerMobileApp.appComponent.getAddPaymentMethodsViewModel() as T
                }
                throw IllegalArgumentException("Unexpected argument: " + modelClass)
            }
        }).get(AddPaymentMethodsViewModel::class.java)
        // Injection has to happen before onViewCreated's observers use analyticsPlatformAdapter.
        CustomerMobileApp.appComponent.inject(this)
        acceptedPaymentMethods = activity?.intent?.getStringArrayListExtra("accepted_payments")
        // The cast needs an attached activity, because a null service cannot be cast to
        // ConnectivityManager.
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityLiveData = ConnectivityLiveData(connectivityManager)
        // Each online emission while no BraintreeFragment exists and PayPal is accepted asks for a
        // token again, so going back online after an offline start retries the fetch.
        connectivityLiveData.observe(this, Observer<Boolean> { isOnline ->
            acceptedPaymentMethods?.let {
                if (isOnline) {
                    if (braintreeFragment == null) {
                        if (hasPayPal(it)) {
                            viewModel.getPayPalTokenLiveData()
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_payment_methods, container, false)
        emptyStateLayout = view.findViewById(R.id.emptyStateLayout1)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods).let {layout ->
            layout.layoutManager = GridLayoutManager(activity, 2)
            // The adapter hands back the tapped tile's string, either "card" or "paypal", which
            // onClick switches on.
            addPaymentMethodsAdapter = AddPaymentMethodsAdapter { onClick(it) }
            requireView().findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods).adapter = addPaymentMethodsAdapter
            // The list is submitted here because the adapter has only just been created.
            showSupportedPayments(acceptedPaymentMethods)
        }
        // These observers are registered only when the list holds "paypal" in any letter case.
        acceptedPaymentMethods?.let { it ->
            if (hasPayPal(it)) {
                // Each token builds a new BraintreeFragment; if the token is rejected, the error
                // is only logged and braintreeFragment keeps its old value, so PayPal taps stay
                // inert.
                viewModel.payPalClientToken.observe(this, Observer { result ->
                    result?.let {token ->
                        try {
                            braintreeFragment = BraintreeFragment.newInstance(activity, token)
                        } catch (e: InvalidArgumentException) {
                            Timber.e(e)
                        }

                    }
                })
                // On true, success is recorded and the activity finishes with result 108; on
                // false, failure is recorded and the content comes back so the user can try again.
                viewModel.sentNonceToServerResult.observe(this, Observer { result ->
                    if (result) {
                        analyticsPlatformAdapter.paymentMethodAdded("paypal", "", "success", "")
                        emptyStateLayout?.showContent()
                        activity?.setResult(108, Intent())
                        activity?.finish()
                    } else {
                        analyticsPlatformAdapter.paymentMethodAdded("paypal", "", "failure", "")
                        emptyStateLayout?.showContent()
                    }
                })
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * The loading state stays up until the sentNonceToServerResult observer calls showContent.
     */
    fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        emptyStateLayout?.showLoading(
            R.drawable.ic_payment_card_filled,
            R.string.payment_adding_payment_method
        )
        viewModel.sendPayPalNonceToServer(paymentMethodNonce.nonce)
    }

    /**
     * For example, ["Visa", "PayPal"] returns true on the second entry, while an empty list
     * returns false.
     */
    private fun hasPayPal(acceptedPaymentMethods: ArrayList<String>): Boolean {
        acceptedPaymentMethods.forEach { method ->
            method.toLowerCase(Locale.getDefault()).let {
                if (it.equals("paypal", ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Exact comparison with lowercase brand names, so callers must lowercase first; "Visa" matches
     * only after showSupportedPayments lowercases it.
     */
    private fun isPaymentMethodCardType(paymentMethod: String): Boolean {
        return paymentMethod == "americanexpress" ||
            paymentMethod == "cirrusdebit" ||
            paymentMethod == "dinersclub" ||
            paymentMethod == "discover" ||
            paymentMethod == "jcb" ||
            paymentMethod == "mastercard" ||
            paymentMethod == "solodebit" ||
            paymentMethod == "unionpay" ||
            paymentMethod == "visa"
    }

    private fun onClick(paymentType: String) {
        when (paymentType) {
            "card" -> {
                val intent = Intent(activity, AddPaymentCardActivity::class.java)
                intent.putStringArrayListExtra("accepted_payments", acceptedPaymentMethods)
                // Passes the cart flag on unchanged, defaulting to false.
                intent.putExtra("shopping_cart_intent", activity!!.intent.getBooleanExtra("shopping_cart_intent", false))
                // Request code 102 is the one onActivityResult checks.
                startActivityForResult(intent, 102)
            }
            "paypal" -> {
                if (context?.isOnline()!!) {
                    // Ignore repeated taps within four seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 4000) {
                        return
                    }
                    // Taps do nothing offline or while a token is missing; with a fragment
                    // present, PayPal authorization starts immediately.
                    if (braintreeFragment != null) {
                        PayPal.authorizeAccount(braintreeFragment)
                    } else {
                        // The client token may still be loading, so try once more after a short delay
                        GlobalScope.launch {
                            // A single retry after 400 ms; if the token has still not arrived, the
                            // tap has no effect.
                            delay(400)
                            braintreeFragment?.let { it1 -> PayPal.authorizeAccount(it1) }
                        }
                    }
                    // Set on both paths, so even a tap that the delayed retry drops blocks further
                    // taps for four seconds.
                    lastClickTime = SystemClock.elapsedRealtime()
                } else {
                    context?.connectionErrorDialog()
                }
            }
        }
    }

    /**
     * For example, ["VISA", "mastercard", "paypal", "applepay"] gives ["card", "paypal"]: the set
     * removes duplicate card entries, keeps insertion order and drops unknown types. A null list
     * leaves the adapter empty.
     */
    private fun showSupportedPayments(paymentTypes: ArrayList<String>?) {
        paymentTypes?.let {
            val set = mutableSetOf<String>()
            it.forEach { type ->
                val paymentType = type.toLowerCase(Locale.getDefault())
                if (isPaymentMethodCardType(paymentType)) {
                    set.add("card")
                } else {
                    if (paymentType == "paypal") {
                        set.add(paymentType)
                    }
                }
            }
            addPaymentMethodsAdapter.submitList(set.toMutableList())
            addPaymentMethodsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Result 700 is passed on to the caller before finishing, 800 finishes without setting a
     * result, and any other code keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                when (resultCode) {
                    700 -> {
                        activity?.setResult(700, Intent())
                        activity?.finish()
                    }
                    800 -> {
                        activity?.finish()
                    }
                }
            }
        }
    }
}
