/*
 * Runs a screen where the user types a card number, security code and nickname, sends them to a
 * view model, and reacts to what the view model reports back. onViewCreated builds the view model,
 * then sets up field watching, labels, the button click, the observers and accessibility, in that
 * order. Three live data streams drive the screen: display state (content, loading or error),
 * errors (handled when online, offline layout otherwise) and a success signal that swaps the form
 * for a confirmation panel. The text-change subscription lives until onDestroyView cancels it.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.InfoMenuBaseFragment
import co.tallato.domain.model.common.Display
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode
import com.jakewharton.rxbinding.widget.RxTextView
import kotlinx.android.synthetic.main.fragment_link_existing_card.*
import rx.Observable
import rx.Subscription
import rx.functions.Func2

class LinkExistingCardFragment : InfoMenuBaseFragment() {

    companion object {
        fun newInstance() = LinkExistingCardFragment()
    }

    /**
     * Assigned in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LinkExistingCardViewModel

    /**
     * Kept so onDestroyView can cancel it; otherwise it would keep the destroyed view's text
     * fields referenced.
     */
    private var textChangeSubscription: Subscription? = null

    private fun handleTextChange() {
        // combineLatest waits for both fields, and textChanges emits the current text on
        // subscribe, so the button state is set at once. For example, number "1234" with an empty
        // code disables the button.
        textChangeSubscription = Observable.combineLatest(
            RxTextView.textChanges(editTextCardNumber),
            RxTextView.textChanges(editTextSecurityCode),
            Func2 { cardNumber: CharSequence, securityCode: CharSequence ->
                setLinkExistingCardButtonEnabled(cardNumber.isNotEmpty() &&
                        securityCode.isNotEmpty())
                // The combined value is never read; the enabling call inside the combiner does all
                // the work.
                true
            }).subscribe()
    }

    private fun linkExistingCard() {
        // Reads all three fields at the moment of the call, so a retry sends whatever the user has
        // typed since.
        viewModel.linkExistingCard(
            cardNumber = editTextCardNumber?.text.toString(),
            cardNickName = editTextCardNickname?.text.toString(),
            securityCode = editTextSecurityCode?.text.toString()
        )
    }

    private fun markRequiredField() {
        textLayoutCardNumber?.apply {
            // Appends to the existing hint, so "Card number" becomes "Card number*"; only the card
            // number and security code are marked, matching the two fields that enable the button.
            hint = "${textLayoutCardNumber?.hint}*"
        }
        textLayoutSecurityCode?.apply {
            hint = "${textLayoutSecurityCode?.hint}*"
        }
    }

    private fun observeDisplayLiveData() {
        // Tied to viewLifecycleOwner so the observer is dropped when the view is destroyed and
        // cannot touch views that are gone.
        viewModel.displayLiveData.observe(viewLifecycleOwner, Observer { display ->
            when (display) {
                is Display.EmptyState.ShowContent -> {
                    emptyStateLayout?.showContent()
                    // Posted so the focus event is sent after the content layout has been shown,
                    // letting accessibility services announce the right view.
                    emptyStateLayout?.post {
                        emptyStateLayout?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    linearLayoutOrderSuccessful?.visibility = View.GONE
                }
                is Display.EmptyState.Loading -> {
                    // Keyboard is hidden and focus moved before the loading view appears, so the
                    // spinner is neither covered nor skipped by screen readers.
                    hideKeyboard()
                    emptyStateLayout?.requestFocus()

                    emptyStateLayout?.post {
                        emptyStateLayout?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    emptyStateLayout?.showLoading(display.drawable, display.title)
                }
                is Display.EmptyState.Error -> {
                    emptyStateLayout?.showError(
                        display.errorImageDrawable,
                        getString(display.errorTextTitle),
                        display.errorTextContent?.let { getString(it) },
                        display.errorButtonText?.let { getString(it) }
                    ) {
                        // Only an error whose button reads autoload_retry resubmits; a click on
                        // any other error button does nothing in this callback.
                        if (display.errorButtonText == R.string.autoload_retry) {
                            linkExistingCard()
                        }
                    }
                }
            }
        })
    }

    private fun observeErrorLiveData() {
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            error?.let {
                // When online the error is shown and loading cleared; when offline it is not
                // passed to handleError and the offline layout is shown instead.
                if (isOnline()) {
                    handleError(it)
                    viewModel.hideLoading()
                } else
                    viewModel.showOfflineEmptyLayout()
            }
        })
    }

    private fun observeLinkExistingCardLiveData() {
        // Any emission counts as success; the emitted value is not read.
        viewModel.linkExistingCardLiveData.observe(viewLifecycleOwner, Observer {
            showSuccessMessage()
        })
    }

    private fun observeLiveData() {
        observeErrorLiveData()
        observeDisplayLiveData()
        observeLinkExistingCardLiveData()
    }

    private fun setAccessibilityOnTextInputField() {
        context?.let { cntx ->
            val editTexts = mutableListOf(
                editTextCardNumber,
                editTextSecurityCode,
                editTextCardNickname
            )
            setCursorForEditTextInAccessibilityMode(cntx, editTexts)
        }
    }

    private fun setLinkExistingCardButtonEnabled(isButtonEnabled: Boolean) {
        buttonLinkExistingCard?.apply {
            isEnabled = isButtonEnabled
            // A dimmed alpha of 0.3 shows the disabled state visually as well as through
            // isEnabled.
            alpha = if (isButtonEnabled) 1f else 0.3f
        }
    }

    private fun showSuccessMessage() {
        // RESULT_OK is set with no data as soon as success shows, so leaving by back still reports
        // success; the button below replaces it with data.
        activity?.setResult(Activity.RESULT_OK)
        linearLayoutMainContent?.visibility = View.INVISIBLE
        linearLayoutOrderSuccessful?.visibility = View.VISIBLE
        linearLayoutOrderSuccessTexts?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        linearLayoutOrderSuccessTexts?.announceForAccessibility(textViewOrderSuccessful1?.text)
        linearLayoutOrderSuccessTexts?.post {
            linearLayoutOrderSuccessTexts!!.sendAccessibilityEvent(
                AccessibilityEvent.TYPE_VIEW_FOCUSED
            )
        }
        // The OK button returns an Intent flagging isPhysicalCardLinked as true before closing the
        // activity.
        buttonMyTickets?.setOnClickListener {
            activity?.let {
                val data = Intent().apply {
                    putExtra("isPhysicalCardLinked", true)
                }
                it.setResult(Activity.RESULT_OK, data)
            }
            activity?.finish()
        }
    }

    private fun updateViewText() {
        // Joins the two strings with no separator between them.
        textViewOrderSuccessful1?.text = String.format(
            "%s%s",
            getString(R.string.popup_success),
            getString(R.string.receipt_exclamation)
        )
        textViewOrderSuccessful2?.text =
            getString(R.string.fare_medium_physical_card_linked_success_body)
        buttonMyTickets?.text = getString(R.string.ok)
        // Both lines are combined into one description so focusing the group reads the whole
        // message.
        linearLayoutOrderSuccessTexts?.contentDescription =
            "${textViewOrderSuccessful1?.text} ${textViewOrderSuccessful2?.text}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that getScreenName returns; the info menu only appears when the
        // configuration enables it.
        if (confHelper.isInfoIconEnabledFor("link_physical_card")) {
            setHasOptionsMenu(true)
            optionsMenuEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_link_existing_card, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a user who signs out elsewhere sees the sign-in layout on
        // return.
        if (!TallatoSDK.isLoggedIn())
            viewModel.showSignInEmptyLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched on each view creation, but ViewModelProviders keeps one model per fragment, so
        // once a model exists the factory is not called and this instance goes unused.
        val linkExistingCardViewModel = CustomerMobileApp.appComponent.getLinkExistingCardViewModel()
        // Factory that hands out the injected view model instance for its own class only
        viewModel = LinkExistingCardViewModel::class.java.let { clazz ->
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    // Any class other than LinkExistingCardViewModel is rejected rather than
                    // receiving the wrong object.
                    if (modelClass != clazz) {
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return linkExistingCardViewModel as T
                }
            }).get(clazz)
        }
        // Runs once per inflated layout, so hints never gain a second asterisk.
        markRequiredField()
        handleTextChange()
        updateViewText()
        buttonLinkExistingCard.setOnClickListener {
            linkExistingCard()
        }
        // Observers are registered after the click listener, and each new view gets its own set
        // bound to its lifecycle.
        observeLiveData()
        setAccessibilityOnTextInputField()
    }

    override fun showAboutScreenDialog() {
        // The screen label is inserted into the formatted dialog title.
        val cardLinkingLbl = getString(R.string.fare_medium_link_existing_card)
        showDialog(
            getString(R.string.info_alert_title, cardLinkingLbl),
            getString(R.string.info_message_link_physical_card_screen), getString(R.string.ok)
        )
    }

    override fun getScreenName() = "link_physical_card"

    override fun onDestroyView() {
        // Cancelled before super.onDestroyView while the views still exist, then cleared so a
        // later view starts fresh.
        textChangeSubscription?.unsubscribe()
        textChangeSubscription = null
        super.onDestroyView()
    }
}
