/*
 * Drives a screen that moves stored value from one fare medium to another. The view model comes
 * from the app component through a factory. It loads the fare media list and the auto-load config,
 * and it exposes loading state, errors, the transfer outcome and the maximum card limit, which the
 * fragment observes. The user picks a source card, then a destination from a popup that leaves out
 * the source, then types an amount that a text watcher keeps formatted and clamps to the source
 * balance. Each change of amount or destination recomputes the destination's new balance against
 * the limit and toggles the transfer button, while popupShowing is shared by the popup, back
 * handling and view teardown.
 */
package co.tallato.transfer_balance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.PopupWindow

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.transfer_virtual_card.FareMediumSelectionAdapter
import co.tallato.widgets.util.postDelay
import co.tallato.widgets.util.requestAccessibilityFocus
import kotlinx.android.synthetic.main.fragment_transfer_balance.*
import kotlinx.android.synthetic.main.virtual_card_selection_dialog.view.*

class TransferBalanceFragment() : BaseMvvmFragment() {
    // Source card, set only by onFromCardSelected and read by the amount watcher for clamping, by
    // the destination popup for filtering and by the transfer button.
    private var fromCardMedium: FareMedium? = null
    // Destination card, set only by onToCardSelected and read by the amount watcher, the transfer
    // button and the success result.
    private var toCardMedium: FareMedium? = null
    private lateinit var viewModel: TransferBalanceViewModel
    // Kept so that canGoBack and onDestroyView can dismiss the popup that is open.
    private var popupWindow: PopupWindow? = null
    // True while a selection popup is shown; showSelectionPopUp opens nothing while it is set.
    private var popupShowing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transfer_balance, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transferBalanceViewModel = CustomerMobileApp.appComponent.transferBalanceViewModel
        // The factory hands back the instance taken from the app component and throws for any
        // other requested class, so ViewModelProviders stores that one instance for this fragment.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                if (modelClass != TransferBalanceViewModel::class.java) {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
                return transferBalanceViewModel as T
            }
        }

        viewModel = ViewModelProviders.of(this, factory).get(TransferBalanceViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A card passed in by the launching activity is preselected as the source; this runs
        // before the amount watcher is attached, so the amount reset in onFromCardSelected does
        // not reach the watcher.
        val selectedFareMedium = activity?.intent?.getParcelableExtra<FareMedium>("fare_media")
        if (selectedFareMedium != null) {
            onFromCardSelected(selectedFareMedium)
        }

        fromCardTextView.setOnClickListener {
            showFromCardSelectionPopup()
        }
        fromCardArrow.setOnClickListener {
            showFromCardSelectionPopup()
        }
        toCardTextView.setOnClickListener {
            showToCardSelectionPopup()
        }
        toCardArrow.setOnClickListener {
            showToCardSelectionPopup()
        }

        // Gives the empty destination field a spoken label until a card is chosen.
        toCardTextView.contentDescription = getString(R.string.transfer_balance_select_card_to_transfer_voonly)

        // Starts the amount at a formatted zero, set before the watcher exists.
        valueToTransferEditText.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(0))
        valueToTransferEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // The watcher detaches itself while rewriting the text, because setText would
                    // otherwise call onTextChanged again and recurse; it is attached again at the
                    // end whether or not the text was rewritten.
                    valueToTransferEditText.removeTextChangedListener(this)
                    // Strips every non-digit, so a currency symbol and separators in the formatted
                    // text are dropped before parsing; if nothing remains, the text stays as typed
                    // and the button state is untouched.
                    val sNumbersOnly = s.toString().replace(Regex("\\D"), "")
                    if (!sNumbersOnly.isNullOrBlank()) {
                        var valueToTransfer = sNumbersOnly.toInt()
                        // Clamps the amount to the source card's balance. For example, with a
                        // balance of 500, typing 900 becomes 500. Without a source card the
                        // amount is left unclamped.
                        fromCardMedium?.let { fromCard ->
                            if (valueToTransfer > fromCard.storedValue) {
                                valueToTransfer = fromCard.storedValue
                            }
                        }
                        // Any positive amount enables the button here; updateNewCardBalance below
                        // may disable it again when a destination is set and the limit is
                        // exceeded.
                        transferBalance.isEnabled = valueToTransfer > 0


                        val formatted = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(valueToTransfer)

                        valueToTransferEditText.setText(formatted)
                        // Puts the cursor after the reformatted text so further digits are
                        // appended at the end.
                        valueToTransferEditText.setSelection(formatted.length)

                        toCardMedium?.let {
                            updateNewCardBalance(valueToTransfer, it)
                        }
                    }
                    valueToTransferEditText.addTextChangedListener(this)
                }
            }
        })

        transferBalance.setOnClickListener {
            if (isOnline()) {
                // Local copies let the null check smart-cast the mutable fields.
                val fromCardMedium = fromCardMedium
                val toCardMedium = toCardMedium
                if(fromCardMedium != null && toCardMedium != null) {
                    // The amount is read back from the displayed digits, which the watcher has
                    // already clamped to the source balance.
                    val sNumbersOnly = valueToTransferEditText.text.toString().replace(Regex("\\D"), "")
                    val valueToTransfer = sNumbersOnly.toInt()
                    viewModel.transferBalance(
                        fromCardMedium.uuid,
                        toCardMedium.uuid,
                        valueToTransfer
                        )
                }
            } else {
                connectionErrorDialog()
            }
        }

        emptyStateLayout.showContent()
        setupObservers()
        viewModel.getFareMediums()
        viewModel.getAutoLoadConfig()

        // Tells accessibility services that activating either card field opens a popup.
        val popupOpenerDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setCanOpenPopup(true)
            }
        }
        fromCardTextView.accessibilityDelegate = popupOpenerDelegate
        toCardTextView.accessibilityDelegate = popupOpenerDelegate
    }

    // Shows the chosen source and its balance, then resets the destination text, the amount and
    // the preview. A zero balance shows an error and disables destination selection; any other
    // balance enables it. Amount entry and the transfer button stay disabled until a destination
    // is picked.
    private fun onFromCardSelected(fareMedium: FareMedium) {
        fromCardMedium = fareMedium
        fromCardTextView.text = getString(R.string.transfer_balance_fare_medium_name_display_format, fareMedium.nickname, fareMedium.fareMediumId)

        cardBalance.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(fareMedium.storedValue)
        if(fareMedium.storedValue == 0) {
            cardBalanceErrorMsg.visibility = View.VISIBLE
            toCardTextView.isEnabled = false
            toCardArrow.isEnabled = false
            // Focus is requested after a delay so that the visibility change above takes effect
            // before the error gets focus.
            postDelay(200) {
                cardBalanceErrorMsg.requestAccessibilityFocus()
            }
        } else {
            cardBalanceErrorMsg.visibility = View.GONE
            toCardTextView.isEnabled = true
            toCardArrow.isEnabled = true
        }

        //Default state
        toCardTextView.text = ""
        toCardTextView.contentDescription = getString(R.string.transfer_balance_select_card_to_transfer_voonly)
        valueToTransferEditText.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(0))
        newCardBalanceTextView.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(0)
        valueToTransferEditText.isEnabled = false
        transferBalance.isEnabled = false

        postDelay(200) {
            cardBalanceLabel.requestAccessibilityFocus()
        }
    }

    // Records the destination, labels it for display and for accessibility, unlocks amount entry
    // and recomputes the preview from the amount already shown.
    private fun onToCardSelected(fareMedium: FareMedium) {
        toCardMedium = fareMedium
        val fareMediumNameStringId = R.string.transfer_balance_fare_medium_name_display_format
        val formatted = getString(fareMediumNameStringId, fareMedium.nickname, fareMedium.fareMediumId)
        toCardTextView.text = formatted
        toCardTextView.contentDescription = formatted
        valueToTransferEditText.isEnabled = true
        val sNumbersOnly = valueToTransferEditText.text.toString().replace(Regex("\\D"), "")
        updateNewCardBalance(sNumbersOnly.toInt(), fareMedium)
        postDelay(200) {
            valueToTransferLabel.requestAccessibilityFocus()
        }
    }

    private fun setupObservers() {
        // Both the list fetch and the transfer show the loading view; any other state shows the
        // form.
        viewModel.displayLoading.observe(viewLifecycleOwner, Observer {
            when (it) {
                TransferBalanceViewModel.DisplayState.GETTING_FARE_MEDIUM_LIST -> {
                    emptyStateLayout.showLoading(R.drawable.tickets_material, this@TransferBalanceFragment.getString(R.string.loading))
                }
                TransferBalanceViewModel.DisplayState.TRANSFERRING_BALANCE -> {
                    emptyStateLayout.showLoading(R.drawable.tickets_material, this@TransferBalanceFragment.getString(R.string.loading))
                }
                else -> {
                    emptyStateLayout.showContent()
                }
            }
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })

        // Only a true status is handled; the done button returns RESULT_OK with the destination's
        // fareMediumId under fareMediumIdToFocus, then finishes the activity.
        viewModel.transferBalanceStatus.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                emptyStateLayout.showEmpty(
                    R.drawable.check_material,
                    this@TransferBalanceFragment.getString(R.string.success),
                    this@TransferBalanceFragment.getString(R.string.transfer_balance_msg_balance_transfer_success),
                    this@TransferBalanceFragment.getString(R.string.fare_medium_card_action_done)
                ) {
                    activity?.let {
                        val intent = Intent()
                        intent.putExtra("fareMediumIdToFocus", toCardMedium?.fareMediumId)
                        it.setResult(Activity.RESULT_OK, intent)
                    }
                    activity?.finish()
                }
                // Announces the success view to accessibility services.
                emptyStateLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            }
        })
    }

    private fun showFromCardSelectionPopup() {
        // Does nothing until the view model has loaded the list.
        viewModel.fareMediumList.value?.let { fareMediums ->
            showSelectionPopUp(fareMediums, underLineFromCard, ::onFromCardSelected)
        }
    }

    private fun showToCardSelectionPopup() {
        // Offers every card except the current source, compared by fareMediumId; with no source
        // selected, every card is offered.
        viewModel.fareMediumList.value?.let { fareMediums ->
            val fareMediumsNotEqualFromMedium = ArrayList<FareMedium>()
            fareMediums.forEach {
                if (it.fareMediumId != fromCardMedium?.fareMediumId) {
                    fareMediumsNotEqualFromMedium.add(it)
                }
            }
            showSelectionPopUp(fareMediumsNotEqualFromMedium, underLineToCard, ::onToCardSelected)
        }
    }

    // Builds a dropdown list under attachView and passes the tapped card to selectAction; if a
    // popup is already open, the call does nothing.
    private fun showSelectionPopUp(
        fareMediums: List<FareMedium>,
        attachView: View,
        selectAction: (fareMedium: FareMedium) -> Unit
    ) {
        if (!popupShowing) {
            popupWindow = PopupWindow(context)
            popupWindow?.let { window ->
                val popupView = LayoutInflater.from(context).inflate(
                    R.layout.virtual_card_selection_dialog,
                    null,
                    false
                )

                popupView.virtualCardSelectorView.layoutManager = LinearLayoutManager(context)
                val adapter = FareMediumSelectionAdapter(
                    fareMediums,
                    confHelper,
                    FareMediumSelectionAdapter.VIEW_TYPE_MINIMAL
                ) {
                    // After a tap, the popup is closed, the flag cleared and the callback run, all
                    // after a 200 ms delay.
                    postDelay(200) {
                        window.dismiss()
                        popupShowing = false
                        selectAction.invoke(it)
                    }
                }

                popupView.virtualCardSelectorView.adapter = adapter
                // Both popups take their width from the source underline, whichever view they are
                // anchored to.
                popupView.minimumWidth = underLineFromCard.width
                window.setBackgroundDrawable(
                    ColorDrawable(Color.WHITE)
                )
                window.elevation = 28f
                window.width = underLineFromCard.width
                window.contentView = popupView
                window.showAsDropDown(attachView)
                popupShowing = true

                // Move focus to the first selection for accessibility
                postDelay(500) {
                    // The row is fetched after a delay because the list has no children until it
                    // lays out; if it still has none, focus is left alone.
                    val firstSelectionCard: View? = popupView.virtualCardSelectorView.getChildAt(0)
                    firstSelectionCard?.let {
                        it.requestFocus()
                        it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }
            }
        }
    }

    // Shows the destination's balance after the transfer and gates the transfer button on the max
    // card limit. For example, with a limit of 1000 and a destination holding 800, an amount of
    // 300 gives 1100, which shows the limit error and disables the button. An amount of 150 gives
    // 950, which hides the error and enables the button. A zero amount hides the error but leaves
    // the button as it was.
    private fun updateNewCardBalance(valueToTransfer: Int, fareMedium: FareMedium) {
        val totalAfterTransfer = valueToTransfer + fareMedium.storedValue
        newCardBalanceTextView.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(totalAfterTransfer)
        val totalCardBalance = valueToTransfer + fareMedium.storedValue
        if (totalCardBalance > viewModel.maxCardLimit) {
            newBalanceErrorMsg.visibility = View.VISIBLE
            transferBalance.isEnabled = false
            val maxCardValueFormatted = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(viewModel.maxCardLimit)
            newBalanceErrorMsg.text =
                getString(R.string.transfer_balance_msg_card_balance_exceeds_max_value, maxCardValueFormatted)
            postDelay(200) {
                newBalanceErrorMsg.requestAccessibilityFocus()
            }
        } else if (valueToTransfer <= 0 || totalAfterTransfer > viewModel.maxCardLimit) {
            newBalanceErrorMsg.visibility = View.INVISIBLE
        } else {
            transferBalance.isEnabled = true
            newBalanceErrorMsg.visibility = View.INVISIBLE
        }
    }

    // Back handling: while a popup is open, a back press only closes it and returns false;
    // otherwise it returns true.
    fun canGoBack(): Boolean {
        if (popupShowing) {
            popupWindow?.dismiss()
            popupShowing = false
            return false
        }
        return true
    }

    // Errors are shown in the empty-state layout instead of a dialog; finishActivity is not read,
    // and the layout's button goes back.
    override fun showDefaultErrorDialog(
        title: String?,
        errorMsg: String?,
        finishActivity: Boolean
    ) {
        emptyStateLayout.showError(
            R.drawable.error_material,
            title, errorMsg,
            getString(R.string.transfer_balance_back_to_manage_screen)
        ) {
            activity?.onBackPressed()
        }
    }

    override fun onInject() {
        CustomerMobileApp.appComponent.inject(this)
    }

    // Every resume moves accessibility focus to the destination field after a delay.
    override fun onResume() {
        super.onResume()
        postDelay(200) {
            toCardTextView.requestAccessibilityFocus()
        }
    }

    // Every connection error is shown inline with fixed texts; the passed labels, flags and
    // actions are not read, and the button goes back.
    override fun connectionErrorDialog(
        positiveTextId: Int,
        enableNegativeAction: Boolean,
        negativeTextId: Int,
        finishOnDismiss: Boolean,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        emptyStateLayout.showError(
            R.drawable.error_material,
            getString(R.string.connection_required),
            getString(R.string.connection_required_message),
            getString(R.string.transfer_balance_back_to_manage_screen)
        ) {
            activity?.onBackPressed()
        }
    }

    // Closes any open popup before the view goes away, since it is anchored to a view in this
    // layout, and clears the flag so that a new view can open one.
    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupShowing = false
        super.onDestroyView()
    }
}
