/*
 * Runs a PIN-change screen. Both entry fields are capped at the configured PIN length, and the
 * save button is enabled only while both hold exactly that many characters. On save, the two
 * values go to ManagePinViewModel, whose three LiveData streams switch resultStateLayout between
 * loading, success, error and the form, and announce loading, success and errors for
 * accessibility. onCreate must build the view model before onViewCreated attaches the observers.
 * The text-change subscription lives in a CompositeSubscription that is cleared when the view is
 * destroyed.
 */
package co.tallato.authentication.manage_pin

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.widgets.util.postDelay

import com.jakewharton.rxbinding.widget.RxTextView

import kotlinx.android.synthetic.main.fragment_manage_pin.*

import rx.Observable
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

class ManagePinFragment : BaseMvvmFragment() {
    companion object {
        fun newInstance(): ManagePinFragment {
            return ManagePinFragment()
        }
    }

    /**
     * Holds the combineLatest subscription. clear() unsubscribes it but keeps the container
     * usable, so a recreated view can add a new one.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Stays 0 until onViewCreated reads confHelper.pinLength, so before that isValid accepts only
     * two empty strings.
     */
    private var pinLength = 0
    private lateinit var viewModel: ManagePinViewModel

    /**
     * Called last in onViewCreated because the observers are bound to viewLifecycleOwner, which
     * exists only once the view is created.
     */
    private fun initializeObserver() {
        observeDisplayLoadingLiveData()
        observeErrorLiveData()
        observeResultLiveData()
    }

    private fun observeDisplayLoadingLiveData() {
        viewModel.displayLoading.observe(viewLifecycleOwner, Observer { displayLoading ->
            displayLoading?.let {
                // True shows the loading state and announces it; false restores the form whether
                // the change succeeded or not, and the result observer then replaces it.
                if (it) {
                    resultStateLayout.showLoading(
                        R.drawable.tickets_material,
                        getString(R.string.loading)
                    )
                    resultStateLayout.announceForAccessibility(getString(R.string.changing_pin_voonly))
                } else {
                    resultStateLayout.showContent()
                }
            }
        })
    }

    private fun observeErrorLiveData() {
        viewModel.errorData.observe(viewLifecycleOwner, Observer { error ->
            error?.let {
                // Only code 70011 gets a field-level message on the confirmation field; every
                // other code goes to the base class handleError.
                when (it.code) {
                    // New PIN and confirmation PIN don't match
                    70011 -> {
                        val errorMsg = getString(R.string.msg_pin_mismatch)
                        confirmPinLayout.requestFocus()
                        confirmPinLayout.error = errorMsg
                        confirmPinLayout.announceForAccessibility(errorMsg)
                    }

                    else -> {
                        handleError(it)
                    }
                }
            }
        })
    }

    private fun observeResultLiveData() {
        viewModel.resultData.observe(viewLifecycleOwner, Observer { success ->
            success?.let {
                // On true, the success state's button finishes the hosting activity. On false, the
                // overridden showDefaultErrorDialog below shows an inline error instead of a
                // dialog.
                if (it) {
                    resultStateLayout.showEmpty(
                        R.drawable.check_material,
                        getString(R.string.success),
                        getString(R.string.msg_pin_change_success),
                        getString(R.string.fare_medium_card_action_done),
                        clickListener = {
                            activity!!.finish()
                        })
                    resultStateLayout.announceForAccessibility(getString(R.string.msg_pin_change_success))
                } else {
                    showDefaultErrorDialog(
                        getString(R.string.popup_error),
                        getString(R.string.msg_pin_change_failed),
                        false
                    )
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast skips the title when the fragment is detached, but any non-null host
        // that is not an AuthenticationActivity throws ClassCastException here.
        val activity = activity as AuthenticationActivity?
        if (activity != null && activity.supportActionBar != null) {
            activity.supportActionBar?.setTitle(
                confHelper
                    .getSettingsMenuScreenTitleFromTheConfig(true, true, "manage_pin")
            )
            activity.enableOrDisableDrawerHack(true)
        }
        setHasOptionsMenu(true)
        // The factory only builds ManagePinViewModel, taken from the app component, and throws for
        // any other class. ViewModelProviders keeps the instance per fragment, so the factory runs
        // only when none is stored yet.
        viewModel =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (modelClass == ManagePinViewModel::class.java) {
                        @Suppress("UNCHECKED_CAST")
                        return CustomerMobileApp.appComponent.managePinViewModel as T
                    }
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }).get(ManagePinViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_manage_pin, container, false)
    }

    override fun onDestroyView() {
        // Cleared before super so no text-change callback touches views that are being torn down.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onInject() {
        CustomerMobileApp.appComponent.inject(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item contributed by the activity or earlier fragments, so this screen
        // shows no options menu.
        menu.clear()
    }

    /**
     * Checks only lengths: with pinLength 4, ("1234", "12") is false and ("1234", "5678") is true.
     * Whether the two PINs match is left to changePin.
     */
    fun isValid(pin: String, confirmPin: String) =
        pin.length == pinLength && confirmPin.length == pinLength

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pinLength = confHelper.pinLength
        val pinHint = getString(R.string.new_pin, pinLength)
        pinLayout.hint = pinHint
        pinEditText.contentDescription = pinHint
        // LengthFilter blocks input beyond pinLength, so the length checks below can only fail by
        // being too short.
        pinEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinLength))
        confirmPinEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinLength))

        val pinObservable = RxTextView.textChanges(pinEditText).map(CharSequence::toString)
        // Every edit of the confirmation field clears its error, including the mismatch message
        // set by the 70011 branch.
        val confirmPinObservable =
            RxTextView.textChanges(confirmPinEditText).doOnNext { confirmPinLayout.error = "" }
                .map(CharSequence::toString)

        // RxTextView emits each field's current text on subscription, so combineLatest fires at
        // once and the save button starts disabled while both fields are empty.
        subscriptions.add(Observable.combineLatest(
            pinObservable,
            confirmPinObservable,
            Func2<String, String, Boolean> { pin, confirmPin -> isValid(pin, confirmPin) }
        )
            .doOnNext { valid ->
                saveButton.isEnabled = valid
            }
            .subscribe())

        // Losing focus validates the field in order empty, wrong length, then valid. Regaining
        // focus clears the error so it does not linger while typing.
        pinEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val pin = pinEditText.text ?: ""
                if (pin.isEmpty()) {
                    pinLayout.error = getString(R.string.msg_new_pin_required)
                } else if (pin.length != pinLength) {
                    pinLayout.error = getString(R.string.msg_new_pin_invalid, pinLength)
                } else {
                    pinLayout.error = ""
                }
            } else {
                pinLayout.error = ""
            }
        }

        // Same rules as the new-PIN field, using the confirmation-specific messages.
        confirmPinEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val confirmPin = confirmPinEditText.text ?: ""
                if (confirmPin.isEmpty()) {
                    confirmPinLayout.error = getString(R.string.msg_confirm_new_pin_required)
                } else if (confirmPin.length != pinLength) {
                    confirmPinLayout.error =
                        getString(R.string.msg_confirm_new_pin_invalid, pinLength)
                } else {
                    confirmPinLayout.error = ""
                }
            } else {
                confirmPinLayout.error = ""
            }
        }

        saveButton.setOnClickListener {
            // Hides the keyboard before the delayed work, so the result layout is shown without
            // the keyboard over it.
            context!!.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                val imm = this as InputMethodManager
                imm.hideSoftInputFromWindow(confirmPinEditText.windowToken, 0)
            }

            // Connectivity is checked 200 ms after the click, not at the click itself. Only an
            // online check sends both raw field values to changePin.
            postDelay(200L) {
                if (isOnline()) {
                    val pin = pinEditText.text.toString()
                    val confirmPin = confirmPinEditText.text.toString()
                    viewModel.changePin(pin, confirmPin)
                } else {
                    // Nothing to do once the connection error dialog is acknowledged
                    connectionErrorDialog {}
                }
            }
        }

        initializeObserver()
    }

    /**
     * Shows errors inline in resultStateLayout and ignores finishActivity. Its button returns to
     * the form, keeping the typed values.
     */
    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        resultStateLayout.showError(
            R.drawable.error_material, title, errorMsg,
            getString(R.string.back_to_manage_pin)
        ) {
            resultStateLayout.showContent()
        }
        resultStateLayout.announceForAccessibility(errorMsg)
    }
}
