/*
 * A dialog that collects a receiver email, checks it as the user types, asks for confirmation,
 * then sends the pass and shows the outcome in place. Typed text flows through a debounced Rx
 * stream that enables the send button. A confirmation popup then triggers sendPass, whose LiveData
 * observer switches the layout between form, progress, success and failure. resultState is shared
 * by the send button handler and onResume, so the same button either starts a send or, after
 * success, closes the dialog and asks for a reload. onCreate must read the arguments and inject
 * dependencies before onActivityCreated and onResume use them.
 */
package co.tallato.use_tickets.send_ticket_dialog

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.common.Result
import co.tallato.helpers.RxEventBus
import co.tallato.use_tickets.UseTicketsEvents
import co.tallato.widgets.util.isOnline

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding.widget.RxTextView

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Dialog used to send a pass through email to another user.
 */
class SendTicketToUserDialog : DialogFragment() {

    companion object {
        /**
         * The keys written here must match those read in onCreate, which throws if either value is
         * missing.
         */
        fun newInstance(passUuid: String, passName: String): SendTicketToUserDialog {
            val args = Bundle()
            args.putString("PASS_UUID", passUuid)
            args.putString("PASS_NAME", passName)
            val fragment = SendTicketToUserDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The injected fields are set only by the inject call at the end of onCreate, so they cannot
     * be used earlier.
     */
    @Inject
    lateinit var sendPassViewModel: SendPassViewModel

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var passUuid: String

    private lateinit var passName: String

    /**
     * Held so that onDestroy can stop the email validation stream.
     */
    private var textSubscription: Subscription? = null

    //0 = no action, 1 = success, 2 = error
    private var resultState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passUuid = arguments?.getString("PASS_UUID")!!
        passName = arguments?.getString("PASS_NAME")!!
        // Injection runs after the arguments are read and before onActivityCreated, which uses
        // eventBus and sendPassViewModel.
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.send_ticket_to_user_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both the dialog and the fragment are made non-cancelable, so back presses and outside
        // taps do nothing and only the buttons close it.
        dialog?.setCancelable(false)

        // Stays disabled until the validation stream or onResume reports a valid address.
        requireView().findViewById<Button>(R.id.send).isEnabled = false
        setCancelable(false)
        // Each emission resets a 500 ms debounce. skip(1) drops the first debounced value,
        // normally the initial text that textChanges emits on subscribe, so no error shows before
        // typing. The debounce emits off the main thread, so observeOn is needed before
        // isValidEmail touches views.
        textSubscription = RxTextView.textChanges(requireView().findViewById(R.id.email))
            .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString() }
            .map { isValidEmail(it) }
            .subscribe { requireView().findViewById<Button>(R.id.send).isEnabled = it }

        requireView().findViewById<Button>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(R.id.send).setOnClickListener {
            // A value of 1 is set only after a successful send, when this button reads OK; a click
            // then asks listeners to reload and closes the dialog.
            if (resultState == 1) {
                eventBus.postEvent(UseTicketsEvents.ClearCacheReload())
                dialog?.dismiss()
            } else {
                // hide keeps the fragment and the typed email alive, so the confirmation can read
                // it and the positive button can show the same dialog again.
                dialog?.hide()
                askSendPassConfirmation()
            }
        }
    }

    /**
     * Request the end user to confirm the email he entered
     */
    private fun askSendPassConfirmation() {
        activity?.let {
            MaterialDialog.Builder(it)
                .content(String.format(getString(R.string.send_ticket_dialog_confirmation),
                    requireView().findViewById<TextInputEditText>(R.id.email).text.toString()))
                .positiveText(R.string.ok)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // The send dialog is shown again before sending so the progress bar and the
                    // result are visible.
                    this.dialog?.show()
                    sendPass()
                }
                .negativeText(R.string.popup_cancel)
                .cancelable(false)
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                    // Cancelling the confirmation closes the whole send dialog rather than
                    // returning to the form.
                    this.dialog?.dismiss()
                }
                .show()
        }
    }

    /**
     * hides the keyboard
     */
    private fun closeKeyBoard(windowToken: IBinder) {
        // Throws if the fragment is no longer attached to a context.
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Shows the message, email field and buttons again and hides the progress bar
     */
    private fun hideProgressBar() {
        // The reverse of showProgressBar. The success and failure branches then hide or relabel
        // parts of what this makes visible.
        requireView().findViewById<TextView>(R.id.message).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.email_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }

    private fun isValidEmail(emailStr: String): Boolean {
        return if (Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            requireView().findViewById<TextInputLayout>(R.id.email_layout).error = ""
            true
        } else {
            requireView().findViewById<TextInputLayout>(R.id.email_layout).error = getString(R.string.sign_in_invalid_email)
            false
        }
    }

    private fun sendPass() {

        // The keyboard is closed before the progress bar replaces the form.
        closeKeyBoard(requireView().findViewById<TextInputEditText>(R.id.email).windowToken)
        val email =
            requireView().findViewById<TextInputEditText>(R.id.email).text.toString()

        val result = sendPassViewModel.sendPass(passUuid, email)
        // The observer is tied to the fragment's lifecycle, and null values are ignored.
        result.observe(this, Observer {
            if (it != null) {
                when (it) {
                    is Result.Loading -> {
                        showProgressBar()
                    }
                    is Result.Success -> {
                        // Restoring the button row first is required, because the success layout
                        // then hides only the email field and cancel and relabels send as OK.
                        hideProgressBar()
                        requireView().findViewById<TextInputLayout>(R.id.email_layout).visibility =
                            View.GONE

                        requireView().findViewById<Button>(R.id.cancel).visibility =
                            View.GONE

                        requireView().findViewById<Button>(R.id.send).text =
                            getString(R.string.ok)

                        requireView().findViewById<TextView>(R.id.message).text =
                            getString(R.string.msg_send_ticket_success)

                        requireView().findViewById<TextView>(R.id.title).text =
                            getString(R.string.send_ticket_success_alert_title)
                        resultState = 1
                        analyticsPlatformAdapter.featureSendTicket(passUuid, passName, "success", "")
                    }
                    is Result.Failure -> {
                        hideProgressBar()
                        // If the failure carries no errors, only the progress bar is hidden, so
                        // the form returns. Since the click handler treats 2 like 0, the user can
                        // send again.
                        if (it.bmError.isNotEmpty()) {
                            requireView().findViewById<TextInputLayout>(R.id.email_layout).visibility =
                                View.GONE
                            // With send hidden and cancel relabelled OK, the only exit is a plain
                            // dismiss, without the reload event.
                            requireView().findViewById<Button>(R.id.send).visibility = View.GONE

                            requireView().findViewById<Button>(R.id.cancel).text =
                                getString(R.string.ok)

                            requireView().findViewById<TextView>(R.id.message).text =
                                it.bmError.first().message

                            requireView().findViewById<TextView>(R.id.title).text =
                                getString(R.string.send_ticket_failure_alert_title)

                            // A null first error message is reported as an empty string.
                            analyticsPlatformAdapter.featureSendTicket(passUuid, passName, "failure", it.bmError.first().message ?: "")
                        }
                        resultState = 2
                    }
                }
            }
        }
        )
    }

    private fun showProgressBar() {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the dialog keeps its size
        // while loading.
        requireView().findViewById<TextView>(R.id.message).visibility = View.INVISIBLE
        requireView().findViewById<TextInputLayout>(R.id.email_layout).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Stops the text stream so it no longer calls isValidEmail.
        textSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Done here because the dialog window exists by the time the fragment resumes: full width
        // and height fitted to content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // The stream skips its first value, so a non-empty field, such as after a restore, is
        // checked again here. An empty field leaves the button as it is.
        if (requireView().findViewById<TextInputEditText>(R.id.email).text.toString().length > 0) {
            requireView().findViewById<Button>(R.id.send).isEnabled = isValidEmail(
                requireView().findViewById<TextInputEditText>(R.id.email).text.toString())
        }

        // Throws if there is no activity. When offline, the form gives way to a connection error
        // and cancel is the only exit; this is checked again on every resume until a send succeeds.
        if (resultState != 1 && !activity?.isOnline()!!) {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.change_password_popup_conErrorTitle)
            requireView().findViewById<TextView>(R.id.message).text = getString(R.string.change_password_Popup_con_error_body)
            requireView().findViewById<Button>(R.id.send).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.email_layout).visibility = View.GONE
            requireView().findViewById<Button>(R.id.cancel).text = getString(R.string.popup_dismiss)
        }
    }
}
