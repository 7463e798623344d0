/*
 * Edits the autoload of either a fare medium or a wallet, chosen by the arguments; the fare medium
 * wins when loading and saving if both are given. onViewCreated registers observers, then asks for
 * the threshold and amount choices, the stored payment methods and any existing autoload. These
 * answers can land in any order, so each is kept in a field, and spinner selections and the
 * payment method are reapplied as each one arrives. Save creates or updates depending on whether
 * an existing autoload was found, and any save, update or delete result closes the activity.
 */
package co.tallato.autoload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.Payment
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout
import javax.inject.Inject

/**
 * The autoload of a fare medium or of a wallet: when the balance falls below the threshold, the
 * amount is added from the payment method (the first stored card or PayPal account, or the one
 * chosen on the payment methods screen). Save creates or updates it; remove deletes it.
 */
class AutoloadFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: AutoloadViewModel
    private lateinit var emptyStateLayout: EmptyStateLayout
    private lateinit var spinnerThreshold: Spinner
    private lateinit var spinnerAmount: Spinner
    private lateinit var textViewPayment: TextView
    private lateinit var buttonRemove: Button

    private var fareMediaId: String? = null
    private var wallet: Wallet? = null
    private var thresholds: List<Int> = emptyList()
    private var amounts: List<Int> = emptyList()
    /**
     * The method Save charges. It is picked automatically once the methods load, or chosen by the
     * user on the payment methods screen.
     */
    private var paymentMethod: PaymentMethod? = null
    private var methods: co.tallato.sdk.model.payment_methods.PaymentMethods? = null
    /**
     * Set from an existing autoload: its own id for a fare medium, or the card or PayPal id it
     * charges for a wallet. When it is non-null, Save sends an update instead of a create.
     */
    private var existingId: String? = null
    private var existingValueId: Int? = null
    /**
     * The threshold and amount of an existing autoload, kept until the choice lists arrive so that
     * selectExisting can find their positions.
     */
    private var pendingThreshold: Int? = null
    private var pendingAmount: Int? = null

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_autoload, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fareMediaId = arguments?.getString(FARE_MEDIA_ID)
        wallet = arguments?.getParcelable(WALLET)
        emptyStateLayout = view.findViewById(R.id.emptyStateLayoutAutoload)
        spinnerThreshold = view.findViewById(R.id.spinnerThreshold)
        spinnerAmount = view.findViewById(R.id.spinnerAmount)
        textViewPayment = view.findViewById(R.id.textViewAutoloadPayment)
        buttonRemove = view.findViewById(R.id.buttonAutoloadRemove)
        // Hidden until an existing autoload is reported, since there is nothing to remove before
        // then.
        buttonRemove.visibility = View.GONE
        showPayment()

        view.findViewById<Button>(R.id.buttonAutoloadChangePayment).setOnClickListener {
            val intent = Intent(context, PaymentMethodsActivity::class.java)
            intent.putExtra("AUTOLOAD", true)
            startActivityForResult(intent, REQUEST_PAYMENT)
        }
        view.findViewById<Button>(R.id.buttonAutoloadSave).setOnClickListener { save() }
        buttonRemove.setOnClickListener {
            analyticsPlatformAdapter.removeAutoLoad(if (fareMediaId != null) "fare_medium" else "wallet", "", "")
            viewModel.deleteAutoload(fareMediaId, wallet?.uuid)
        }

        viewModel = ViewModelProvider(this, AutoloadViewModelFactory(AutoloadViewModel::class.java, this))
                .get(AutoloadViewModel::class.java)
        // Observers are registered before the requests below start, so every answer has a
        // listener.
        observe()
        viewModel.getAutoloadConfig()
        viewModel.getPaymentMethod(null, confHelper.isV2PaymentMethodsEnabled)
        fareMediaId?.let { viewModel.getAutoloadConfigOfFareMedium(it) }
        // A wallet's autoload is looked up only when there is no fare medium.
        if (fareMediaId == null) wallet?.uuid?.let { viewModel.getAutoloadConfigOfWallet(it) }
    }

    private fun observe() {
        viewModel.displayLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Display.EmptyState.Loading -> emptyStateLayout.showLoading()
                else -> emptyStateLayout.showContent()
            }
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            emptyStateLayout.showContent()
            handleError(it)
        })
        viewModel.autoloadConfig.observe(viewLifecycleOwner, Observer { config ->
            emptyStateLayout.showContent()
            // A missing config section gives an empty list, which leaves its spinner empty and
            // makes Save refuse.
            thresholds = config.walletAutoLoadThresholdConfig?.values ?: emptyList()
            amounts = config.walletAutoLoadConfig?.values ?: emptyList()
            spinnerThreshold.adapter = priceAdapter(thresholds)
            spinnerAmount.adapter = priceAdapter(amounts)
            // The existing autoload may have arrived before the lists, so its values are matched
            // again now.
            selectExisting()
        })
        viewModel.paymentLiveData.observe(viewLifecycleOwner, Observer { methods ->
            this.methods = methods
            // Only the first load picks a method, so a choice made on the payment methods screen
            // is not overwritten when the methods arrive later. The order is: the method matching
            // existingId, then the first card, then the first PayPal account.
            if (paymentMethod == null) {
                paymentMethod = savedPayment() ?: methods.cards?.firstOrNull() ?: methods.braintreePaypalPaymentMethods?.firstOrNull()
                showPayment()
            }
        })
        viewModel.fareMediumAutoloadLiveData.observe(viewLifecycleOwner, Observer {
            existingId = it?.id
            existingValueId = it?.autoloadConfigValueId
            pendingThreshold = it?.autoloadThresholdvalue
            pendingAmount = it?.autoloadValue
            // A null value means no autoload exists; the stored values are cleared and Remove is
            // hidden.
            buttonRemove.visibility = if (it != null) View.VISIBLE else View.GONE
            selectExisting()
        })
        viewModel.walletAutoloadLiveData.observe(viewLifecycleOwner, Observer {
            existingId = it?.cardUuid ?: it?.paypalUuid
            // savedPayment is null until the payment methods have loaded. In that case the
            // paymentLiveData observer makes the match later, because paymentMethod is still null
            // then.
            savedPayment()?.let { saved -> paymentMethod = saved; showPayment() }
            existingValueId = it?.autoloadConfigValueId
            pendingThreshold = it?.autoloadThresholdValue
            pendingAmount = it?.autoloadValue
            buttonRemove.visibility = if (it != null) View.VISIBLE else View.GONE
            selectExisting()
        })
        // Any emission of a save, update or delete result ends the screen, whatever its value.
        val done = Observer<Any?> { activity?.finish() }
        viewModel.saveAutoloadLiveData.observe(viewLifecycleOwner, done)
        viewModel.updateAutoloadLiveData.observe(viewLifecycleOwner, done)
        viewModel.deleteAutoloadLiveData.observe(viewLifecycleOwner, done)
    }

    private fun priceAdapter(values: List<Int>) = ArrayAdapter(requireContext(), R.layout.spinner_tv,
            values.map { confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it) })

    private fun selectExisting() {
        // For example, a pending threshold of 1000 with thresholds [500, 1000, 2000] selects
        // position 1. A value not in the list leaves the selection unchanged and stays pending.
        pendingThreshold?.let { val i = thresholds.indexOf(it); if (i >= 0) spinnerThreshold.setSelection(i) }
        pendingAmount?.let { val i = amounts.indexOf(it); if (i >= 0) spinnerAmount.setSelection(i) }
    }

    /** The stored method a saved wallet autoload is charged to. */
    private fun savedPayment(): PaymentMethod? = existingId?.let { id ->
        methods?.cards?.firstOrNull { it.uuid == id } ?: methods?.braintreePaypalPaymentMethods?.firstOrNull { it.token == id }
    }

    private fun showPayment() {
        // A card with lastFour 4242 and no type name reads " **** 4242", because null parts become
        // empty.
        textViewPayment.text = when (val method = paymentMethod) {
            is Card -> "${method.typeName ?: ""} **** ${method.lastFour ?: ""}"
            is BraintreePaypalPaymentMethod -> "PayPal ${method.email ?: ""}"
            else -> getString(R.string.autoload_no_payment_method)
        }
    }

    private fun save() {
        // getOrNull turns an empty list, or a spinner with no selection (position -1), into null.
        val threshold = thresholds.getOrNull(spinnerThreshold.selectedItemPosition)
        val amount = amounts.getOrNull(spinnerAmount.selectedItemPosition)
        val method = paymentMethod
        // Any missing piece shows the no-payment-method message, and nothing is sent.
        if (threshold == null || amount == null || method == null) {
            showDefaultErrorDialog(content = getString(R.string.autoload_no_payment_method))
            return
        }
        val payment = when (method) {
            is Card -> Payment(amount = amount, cardUuid = method.uuid)
            is BraintreePaypalPaymentMethod -> Payment(amount = amount, payPalToken = method.token)
            else -> Payment(amount = amount)
        }
        analyticsPlatformAdapter.saveAutoLoad(if (fareMediaId != null) "fare_medium" else "wallet",
                threshold / 100.0, amount / 100.0, "", "")
        viewModel.saveAutoload(listOf(payment), fareMediaId, if (fareMediaId == null) wallet?.uuid else null,
                existingId != null, threshold, amount, existingValueId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAYMENT && resultCode == Activity.RESULT_OK) {
            // Only the first selected method is used; a cancelled result or an empty list keeps
            // the current one.
            data?.getParcelableArrayListExtra<PaymentMethod>("selected_card")?.firstOrNull()?.let {
                paymentMethod = it
                showPayment()
            }
        }
    }

    companion object {
        private const val REQUEST_PAYMENT = 105
        private const val FARE_MEDIA_ID = "fare_media_id"
        private const val WALLET = "wallet"

        fun newInstance(fareMediaId: String?, wallet: Wallet?, title: String): AutoloadFragment =
                AutoloadFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString(FARE_MEDIA_ID, fareMediaId)
                        putParcelable(WALLET, wallet)
                    }
                }
    }
}
