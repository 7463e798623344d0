/*
 * Runs the account deactivation screen. On view creation it observes the view model's payment
 * methods; if any stored wallet holds a positive balance it lists those wallets and shows a card
 * to receive the funds, otherwise it moves the action buttons to the bottom. Confirming the dialog
 * observes the delete LiveData, passing the selected card's uuid only when funds must be moved. On
 * success it hides the form, chains two transitions to reveal a check mark and an OK button, and
 * that button registers a local "LOGOUT" receiver before calling the SDK logout. The fields
 * paymentMethods, hasWalletWithFunds and selectedCard are filled by the fetch result and by the
 * picker result for request code 103, and read by deleteAccount.
 */
package co.tallato.authentication.delete_account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_payment_card.PaymentCard
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.show

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import javax.inject.Inject

/**
 * Open so subclasses can replace the texts and getPaymentMethods; viewModel and adapter must be
 * injected through onInject before they are used.
 */
open class DeleteAccountFragment : BaseMvvmFragment() {
    @Inject
    lateinit var viewModel: DeleteAccountViewModel
    @Inject
    lateinit var adapter: TransferFundAdapter
    /**
     * Stays null until a Success with non-null data arrives; while it is null, getWalletWithFunds
     * returns an empty list.
     */
    private var paymentMethods: PaymentMethods? = null
    /**
     * Only ever set to true, never back to false; deleteAccount reads it to decide whether a card
     * id is sent.
     */
    private var hasWalletWithFunds = false
    /**
     * Starts as the first card of the loaded methods and is replaced by a single Card returned
     * from the picker; its uuid becomes the delete request's payment method id.
     */
    private var selectedCard: Card? = null
    /**
     * Non-null only between registerReceiver and onDestroy; registerReceiver uses it to avoid
     * registering twice.
     */
    private var logoutReceiver: BroadcastReceiver? = null

    /**
     * Lazy, so the strings are resolved on first access, which needs an attached fragment; the app
     * name is passed as both format arguments. The same text is used on screen and in the
     * confirmation dialog.
     */
    open val contentMessage: String by lazy {
        String.format(
                getString(co.tallato.tgt.R.string.delete_account_message),
                getString(co.tallato.tgt.R.string.app_name),
                getString(co.tallato.tgt.R.string.app_name)
        )
    }

    open val deleteLabel: String by lazy {
        getString(co.tallato.tgt.R.string.deactivate_account)
    }

    open val dialogTitle: String by lazy {
        getString(co.tallato.tgt.R.string.deactivate_account_want_to_deactivate)
    }

    /**
     * Casts the host without checking, so the fragment must be hosted by an AuthenticationActivity
     * or a ClassCastException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu below would not be called and the menu items would
        // not be cleared.
        setHasOptionsMenu(true)
        postponeEnterTransition()
        (activity as AuthenticationActivity).apply {
            supportActionBar?.title = deleteLabel
            enableOrDisableDrawerHack(true)
            makeAnnouncementForTitle(deleteLabel)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DeleteAccountFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v: View = inflater.inflate(co.tallato.tgt.R.layout.fragment_account_delete, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unregisters the logout receiver if one was registered; if the context is already gone the
     * unregister call is skipped, but the field is still cleared.
     */
    override fun onDestroy() {
        logoutReceiver?.let { receiver ->
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        }
        logoutReceiver = null
        super.onDestroy()
    }

    /**
     * Both device error callbacks leave the screen the same way a common error confirmation does,
     * by popping the back stack.
     */
    override fun onDeviceLostOrStolenButtonClick() {
        onCommonErrorDialogConfirmationClick()
    }

    override fun onDeviceTimeErrorButtonClick() {
        onCommonErrorDialogConfirmationClick()
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Removes every menu item, whatever added it, so this screen shows no options menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
    }

    /**
     * onViewCreated : Prepare all the views with the correct displaying data and link the listener.
     * @param view
     * *
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading before the texts are set; the result arrives through
        // onGettingPaymentMethods and may switch the layout.
        getPaymentMethods()
        requireView().findViewById<TextView>(R.id.deleteMessageTextView).text = contentMessage
        requireView().findViewById<Button>(R.id.deleteButton).text = deleteLabel
        requireView().findViewById<Button>(R.id.deleteButton).setOnClickListener {
            onDeleteButtonClick()
        }
        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
            onCancelButtonClick()
        }
        requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).setOnClickListener {
            onChangePaymentMethodClick()
        }
        // The injected adapter starts empty; wallets are submitted only when a funded wallet is
        // found.
        requireView().findViewById<LinearRecyclerView>(R.id.walletFundTransferRecyclerView).adapter = adapter
        hideKeyboard()
    }

    /**
     * Hides loading first so each emission starts from the non-loading state; Loading then shows
     * it again. A null result, or a Success with null data, only hides the spinner. A Failure uses
     * only the first error in its list.
     */
    private fun onGettingPaymentMethods(result: Result<PaymentMethods>?) {
        hideLoading()
        if (result != null) {
            if (result is Result.Loading) {
                showLoading()
            } else if (result is Result.Success) {
                result.data?.run {
                    paymentMethods = this
                    // Funded wallets decide the layout: with any, the transfer UI is shown; with
                    // none, the buttons move to the bottom and no card is needed.
                    if (getWalletWithFunds().isNotEmpty()) {
                        hasWalletWithFunds = true
                        displayTransferFundUI()
                    } else {
                        showAndMoveActionButtonToBottom()
                    }
                }
            } else if (result is Result.Failure) {
                showAndMoveActionButtonToBottom()
                handleError(result.bmError[0])
            }
        }
    }

    /**
     * Shows the transfer section and its wallet list. If at least one card exists, the first is
     * preselected; otherwise the delete button is disabled and dimmed to 30% opacity, because
     * there is no card to receive the funds.
     */
    private fun displayTransferFundUI() {
        requireView().findViewById<Group>(R.id.groupDeleteAccount).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textViewMessageSelectPaymentMethod).visibility = View.VISIBLE
        adapter.submitList(getWalletWithFunds())
        adapter.notifyDataSetChanged()
        if (hasWalletWithFunds && paymentMethods?.cards?.isNotEmpty() == true) {
            selectedCard = paymentMethods?.cards?.first()
            displayCardPaymentMethod()
        } else {
            requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textViewPaymentMethodNotFound).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageViewPaymentMethodNotFound).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.groupPaymentMethod).visibility = View.GONE
            requireView().findViewById<Button>(R.id.deleteButton).run {
                isEnabled = false
                alpha = 0.3f
            }
        }
    }

    /**
     * Fills the card row from selectedCard and loads the image for its type through Glide; called
     * on first load and again after the picker returns a card.
     */
    private fun displayCardPaymentMethod() {
        requireView().findViewById<TextView>(R.id.textViewPaymentCardLastFourDigitAndNickName).text =
                "${selectedCard?.lastFour} ${selectedCard?.nickname}"
        requireView().findViewById<TextView>(R.id.textViewPaymentCardExpiry).text =
                "${getString(co.tallato.tgt.R.string.deactivate_account_card_expiration_text)}${selectedCard?.expirationDate}"
        Glide.with(requireView().findViewById<ImageView>(R.id.imageViewPaymentCardIcon).context)
                .load(selectedCard?.typeName?.let { PaymentCard.fromPaymentCardType(it).typeImage })
                .crossFade()
                .into(requireView().findViewById<ImageView>(R.id.imageViewPaymentCardIcon))
        requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).visibility = View.VISIBLE
    }

    /**
     * Rebuilt on each call from paymentMethods; keeps only wallets whose availableAmount is above
     * zero. For amounts 0, 5 and 3, two wallets are returned.
     */
    private fun getWalletWithFunds(): ArrayList<Wallet> {
        val wallets = arrayListOf<Wallet>()
        paymentMethods?.storedWallets?.wallets?.forEach {
            if (it.availableAmount > 0)
                wallets.add(it)
        }
        return wallets
    }

    /**
     * Buttons are made invisible rather than hidden so they keep their space; safe calls make this
     * a no-op while there is no view.
     */
    private fun showLoading() {
        view?.findViewById<ProgressViewLayout>(R.id.loadingProgressLayout)?.show()
        view?.findViewById<Button>(R.id.deleteButton)?.invisible()
        view?.findViewById<Button>(R.id.cancelButton)?.invisible()
    }

    /**
     * Reverses showLoading; called at the start of every result callback.
     */
    private fun hideLoading() {
        view?.findViewById<ProgressViewLayout>(R.id.loadingProgressLayout)?.invisible()
        view?.findViewById<Button>(R.id.deleteButton)?.show()
        view?.findViewById<Button>(R.id.cancelButton)?.show()
    }

    /**
     * Each call observes a new LiveData from the view model with the fragment as lifecycle owner;
     * overriding this changes where the methods come from.
     */
    open fun getPaymentMethods() {
        viewModel.getPaymentMethods().observe(
                this,
                Observer { result: Result<PaymentMethods>? ->
                    onGettingPaymentMethods(result)
                }
        )
    }

    private fun onDeleteButtonClick() {
        showDeleteAccountConfirmationDialog()
    }

    private fun onCancelButtonClick() {
        finishDeleteAccountFragment()
    }

    /**
     * The extras and request code 103 pair with onActivityResult, which reads the "selected_card"
     * list back.
     */
    private fun onChangePaymentMethodClick() {
        val intent = Intent(context, PaymentMethodsActivity::class.java)
        intent.putExtra("shopping_cart_intent", true)
        intent.putExtra("AUTOLOAD", true)
        intent.putExtra("HIDE_ADD_PAYMENT", true)
        intent.putExtra("HIDE_DELETE_PAYMENT", true)
        startActivityForResult(intent, 103)
    }

    /**
     * Confirming calls deleteAccount; cancelling only closes the dialog. Nothing happens if the
     * fragment has no context.
     */
    private fun showDeleteAccountConfirmationDialog() {
        context?.let {
            MaterialDialog.Builder(it)
                    .title(dialogTitle)
                    .content(contentMessage)
                    .positiveText(deleteLabel)
                    .positiveColor(ContextCompat.getColor(it, co.tallato.tgt.R.color.errorIndicatorColor))
                    .negativeColor(ContextCompat.getColor(it, co.tallato.tgt.R.color.orgCollectionPrimaryTextColor))
                    .onPositive { _, _ ->
                        deleteAccount()
                    }
                    .negativeText(getString(co.tallato.tgt.R.string.popup_cancel))
                    .onNegative { dialog, _ ->
                        dialog.cancel()
                    }
                    .build()
                    .show()
        }
    }

    private fun onCommonErrorDialogConfirmationClick() {
        finishDeleteAccountFragment()
    }

    /**
     * Pops the back stack only while attached to an activity; otherwise the call is skipped.
     */
    private fun finishDeleteAccountFragment() {
        if (activity != null) {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * A card id is sent only when funded wallets exist and a card is selected; in every other case
     * the view model receives an empty string. Each confirmation adds a new observer on a new
     * LiveData.
     */
    private fun deleteAccount() {
        val paymentMethodId = if (hasWalletWithFunds && selectedCard != null) selectedCard?.uuid else null
        viewModel.getDeleteAccountLiveData(paymentMethodId ?: "").observe(
                this,
                Observer { result -> onDeleteAccountResult(result) }
        )
    }

    /**
     * Follows the same Loading pattern as the fetch callback. The !! on data throws if a Success
     * carries null; Success(false) shows the default error dialog, and a Failure is handled with
     * its first error.
     */
    private fun onDeleteAccountResult(result: Result<Boolean>?) {
        hideLoading()
        result?.run {
            if (result is Result.Loading) {
                showLoading()
            } else if (result is Result.Success) {
                val success: Boolean = result.data!!
                if (success) {
                    onDeleteAccountSuccess()
                } else {
                    showDefaultErrorDialog("", "")
                }
            } else if (result is Result.Failure) {
                handleError(result.bmError[0])
            }
        }
    }

    /**
     * Re-anchors the two buttons at the bottom: their top constraints are cleared, delete is
     * chained 24 px above cancel, and cancel sits 24 px above the parent's bottom. Used when no
     * funds need moving or loading failed.
     */
    protected fun showAndMoveActionButtonToBottom() {
        // Cloning copies the layout's current constraints, so only the four changes below differ
        // when applyTo runs.
        val constraintSet = ConstraintSet()
        constraintSet.clone(
                requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutDeactivateAccount)
        )
        val deleteButton: Button = requireView().findViewById<Button>(R.id.deleteButton)
        constraintSet.clear(
                deleteButton.id,
                ConstraintSet.TOP
        )

        val cancelButton: Button = requireView().findViewById<Button>(R.id.cancelButton)
        constraintSet.clear(
                cancelButton.id,
                ConstraintSet.TOP
        )

        constraintSet.connect(
                deleteButton.id,
                ConstraintSet.BOTTOM,
                cancelButton.id,
                ConstraintSet.TOP,
                24
        )
        constraintSet.connect(
                cancelButton.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                24
        )
        constraintSet.applyTo(
                requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutDeactivateAccount)
        )
    }

    /**
     * The first delayed transition records the current layout, so the hides at the end of this
     * method animate over 300 ms. When it ends, a second transition animates the success container
     * appearing. When that ends, the check mark is selected, and after 400 ms the OK button fades
     * in and gets its logout listener.
     */
    private fun onDeleteAccountSuccess() {
        val delay: Long = 400
        TransitionManager.beginDelayedTransition(
                requireView().findViewById<NestedScrollView>(R.id.deleteAccountRootLayout),
                SuperAutoTransition().apply {
                    duration = 300
                    interpolator = LinearOutSlowInInterpolator()
                    doOnEnd {
                        TransitionManager.beginDelayedTransition(
                                requireView().findViewById<NestedScrollView>(R.id.deleteAccountRootLayout),
                                SuperAutoTransition().apply {
                                    duration = 300
                                    doOnEnd {
                                        requireView().findViewById<CheckMarkView>(R.id.deleteAccountCheckmark)
                                                .isSelected = true
                                        requireView()
                                                .findViewById<CheckMarkView>(R.id.deleteAccountCheckmark)
                                                .postDelayed({
                                                    // The delayed action may run after the fragment is
                                                    // detached, when requireView would throw, so it is
                                                    // skipped unless the fragment is still added.
                                                    if (isAdded) {
                                                        requireView().findViewById<Button>(R.id.deleteAccountButtonOk)
                                                                .animate()
                                                                .alpha(1f)
                                                                .setDuration(300)
                                                        requireView().findViewById<Button>(R.id.deleteAccountButtonOk)
                                                                .setOnClickListener {
                                                                    // The receiver is registered before logout so a
                                                                    // "LOGOUT" broadcast sent during logout can finish
                                                                    // the activity.
                                                                    registerReceiver()
                                                                    logOut()
                                                                }
                                                    }
                                                }, delay)
                                    }
                                }
                        )
                        // Both success texts are read aloud because the container appears without
                        // focus moving to it.
                        view?.announceForAccessibility(
                                requireView().findViewById<TextView>(R.id.deleteAccountSuccess).text
                        )
                        view?.announceForAccessibility(
                                requireView().findViewById<TextView>(R.id.deleteAccountSuccessMessage).text
                        )
                        requireView().findViewById<LinearLayout>(R.id.deleteAccountSuccessContainer).show()
                    }
                }
        )
        // These hides run after beginDelayedTransition has started, so the first transition
        // animates them.
        requireView().findViewById<CardView>(R.id.cardViewDeleteAccountTitle).hide()
        requireView().findViewById<LinearRecyclerView>(R.id.walletFundTransferRecyclerView).hide()
        requireView().findViewById<TextView>(R.id.transferFundTextView).hide()
        requireView().findViewById<CardView>(R.id.cardViewPaymentMethodSpinnerDeleteAccount).hide()
        requireView().findViewById<Button>(R.id.deleteButton).hide()
        requireView().findViewById<Button>(R.id.cancelButton).hide()
        requireView().findViewById<ProgressViewLayout>(R.id.loadingProgressLayout).hide()
        requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).hide()
        requireView().findViewById<Group>(R.id.groupDeleteAccount).hide()
    }

    /**
     * Does nothing without a context.
     */
    private fun logOut() {
        context?.let { TallatoSDK.logout(it) }
    }

    /**
     * The return inside let exits the whole method, so repeated OK taps register only one
     * receiver. That receiver finishes the host activity on any local "LOGOUT" broadcast.
     */
    private fun registerReceiver() {
        context?.let {
            if (logoutReceiver != null) return
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    activity?.finish()
                }
            }
            logoutReceiver = receiver
            LocalBroadcastManager.getInstance(it)
                    .registerReceiver(receiver, IntentFilter("LOGOUT"))
        }
    }

    /**
     * Only handles request 103 with data, whatever the result code. The selection is used only
     * when the list holds exactly one item and it is a Card; other payment method types or several
     * items leave selectedCard unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && data != null) {
            if (data.getParcelableArrayListExtra<PaymentMethod>("selected_card") != null) {
                data.getParcelableArrayListExtra<PaymentMethod>("selected_card")?.run {
                    if (size == 1) {
                        val selectedPaymentMethod: PaymentMethod = this[0]
                        if (selectedPaymentMethod is Card) {
                            selectedCard = selectedPaymentMethod
                            displayCardPaymentMethod()
                        }
                    }
                }
            }
        }
    }
}
