/*
 * Drives a voucher-redemption screen. When the code view reports that every box is filled, the
 * fragment either sends a redeem request through the view model (if online) or shows a retry
 * dialog (if offline). The view model's result, loading and error LiveData are observed against
 * the view lifecycle. They swap the entry layout for the success layout, toggle the progress bar,
 * and route an invalid-code error to the failure message. The view model is obtained in onCreate,
 * but observers are attached only in onViewCreated, once the layout views exist. Analytics records
 * when the screen is shown and each success or failure.
 */
package co.tallato.voucher_redeem

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.voucher_redeem.widgets.VoucherCodeView
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.postDelay
import co.tallato.widgets.util.show
import kotlinx.android.synthetic.main.fragment_voucher_redeem.*
import javax.inject.Inject

class VoucherRedeemFragment : BaseMvvmFragment(), VoucherCodeView.VoucherCodeCompletionListener {

    private lateinit var voucherRedeemViewModel: VoucherRedeemViewModel
    @Inject
    lateinit var preference: SharedPreferences
    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory only builds VoucherRedeemViewModel and throws for any other class.
        // ViewModelProviders keeps the returned instance for this fragment across configuration
        // changes.
        voucherRedeemViewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                if (modelClass == VoucherRedeemViewModel::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return CustomerMobileApp.appComponent.voucherRedeemViewModel as T
                }
                throw IllegalArgumentException("Unexpected argument: " + modelClass)
            }
        })
            .get(VoucherRedeemViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_voucher_redeem, container, false)
    }

    private fun initializeLiveDataObserver() {
        observeResultLiveData()
        observeDisplayLoadingLiveData()
        observeErrorLiveData()
    }

    private fun isSavePassToDevice(): Boolean {
        // A missing preference reads as 0, which counts as saving to the device.
        val storageOption = preference.getInt("default_ticket_storage_location", 0)

        // Every storage location other than 1 keeps passes on the device
        return storageOption != 1
    }

    private fun observeDisplayLoadingLiveData() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers. Null values are ignored.
        voucherRedeemViewModel.displayLoading.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it) {
                    progressBar.show()
                } else {
                    progressBar.hide()
                }
            }
        })
    }

    private fun observeErrorLiveData() {
        voucherRedeemViewModel.errorResult.observe(viewLifecycleOwner, Observer {
            // Any other error, including one with a null code, goes to the inherited handleError.
            it?.let { error ->
                // Error code 66704 marks an invalid voucher code
                if (error.code != null && error.code == 66704) {
                    showVoucherCodeInvalid()
                } else {
                    handleError(error)
                }
            }
        })
    }

    private fun observeResultLiveData() {
        voucherRedeemViewModel.voucherRedeemResult.observe(viewLifecycleOwner, Observer {
            it?.let {
                // True swaps the entry layout for the success layout and clears the code. False is
                // treated the same as an invalid code.
                if (it) {
                    pinLayout.visibility = View.GONE
                    successLayout.visibility = View.VISIBLE
                    checkmark.isSelected = true
                    // After a 200 ms delay, the success title and message are announced together
                    // and accessibility focus moves to the success layout.
                    postDelay(200) {
                        successLayout.apply {
                            announceForAccessibility("${voucherCodeSuccess.text} \n ${successMessage.text}")
                            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                    voucherCode.clear()
                    analyticsPlatformAdapter.voucherCodeApplied("success", "")
                } else {
                    showVoucherCodeInvalid()
                }
            }
        })
    }

    private fun performRedeemVoucherRequest() {
        // Connectivity is checked here as well because this method is also the retry action of the
        // offline dialog.
        if (isOnline()) {
            // The order type is fixed. The code comes from the code view and the storage flag from
            // preferences.
            voucherRedeemViewModel.redeemVoucherCode(
                "tvm_voucher_order",
                voucherCode.getValue(),
                isSavePassToDevice()
            )
        } else {
            showNetworkUnavailableAlert()
        }
    }

    private fun showNetworkUnavailableAlert() {
        // Retrying re-runs performRedeemVoucherRequest, so a retry while still offline shows this
        // dialog again.
        connectionErrorDialog(R.string.autoload_retry, false, R.string.ok, false, ::performRedeemVoucherRequest)
    }

    /**
     * Replaces the prompt with the failure text, announces it, and empties the code view so a new
     * code can be typed.
     */
    private fun showVoucherCodeInvalid() {
        message.visibility = View.GONE
        failureMessage.visibility = View.VISIBLE
        voucherCode.apply {
            announceForAccessibility(failureMessage.text)
            clear()
        }
        analyticsPlatformAdapter.voucherCodeApplied(
            "failure",
            getString(R.string.voucher_redeem_invalid_code_msg)
        )
    }

    private fun startUseTicketsActivity() {
        // activity!! throws if the fragment is detached. UseTicketsActivity is started on top of
        // its declared parent activities, so Back follows that parent chain.
        val builder = TaskStackBuilder.create(activity!!)
        val upIntent = Intent(context, UseTicketsActivity::class.java)
        builder.addNextIntentWithParentStack(upIntent)
        builder.startActivities()
    }

    /**
     * Called by the code view once all boxes are filled. The submitting announcement is made only
     * when a request is actually sent.
     */
    override fun onComplete() {
        if (isOnline()) {
            performRedeemVoucherRequest()
            voucherCode.announceForAccessibility(getString(R.string.submitting_voucher_code))
        } else {
            showNetworkUnavailableAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        // Focuses the code input each time the screen resumes, including on return from another
        // screen.
        voucherCode.focus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // confHelper.voucherCodeLength sets both the number shown in the prompt and the number of
        // code boxes, so the two agree.
        message.text = getString(
            R.string.voucher_redeem_enter_msg, confHelper.voucherCodeLength)
        voucherCode.updateItemCount(confHelper.voucherCodeLength)
        voucherCode.setCompletionListner(this)
        viewTicketsButton.setOnClickListener {
            startUseTicketsActivity()
        }
        // Observers are attached here because the synthetic views and viewLifecycleOwner are
        // available only after the view exists.
        initializeLiveDataObserver()
        voucherCode.apply {
            // The prompt text becomes the code view's description, so a screen reader reads the
            // instructions when the view gains focus.
            importantForAccessibility = ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = message.text
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        analyticsPlatformAdapter.voucherCodeScreenDisplayed()
    }

    override fun onInject() {
        // Fills preference and analyticsPlatformAdapter from the application component.
        CustomerMobileApp.component.inject(this)
    }
}
