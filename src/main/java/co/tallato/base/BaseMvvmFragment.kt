/*
 * Gives fragments shared plumbing: injection through the abstract onInject, network tracking,
 * keyboard hiding and Material error dialogs. onStart subscribes to connectivity changes unless
 * initNetworkScanningInOnStart is false. Those changes update the connected flag and call the
 * onOnline or onOffline hooks, and onDestroy drops the subscription. handleError sends a BMError,
 * by its code, to a lost-device, session-expired, clock, logout or generic dialog, and falls back
 * to a connection-error dialog while the flag reads offline. The dialogs take their
 * positive-button color from the injected ConfHelper, so onInject must have run before any dialog
 * is shown.
 */
package co.tallato.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.NetworkInfo.State
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import co.tallato.domain.model.common.BMError
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxUtils
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import com.afollestad.materialdialogs.MaterialDialog
import com.github.pwittchen.reactivenetwork.library.Connectivity
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import rx.Subscription
import rx.functions.Action1
import javax.inject.Inject

abstract class BaseMvvmFragment : Fragment() {
    @Inject
    lateinit var rxUtils: RxUtils

    @Inject
    @get:JvmName("confHelperProperty")
    lateinit var confHelper: ConfHelper

    /**
     * The property getter is renamed with JvmName, so this explicit getConfHelper can exist
     * without a JVM signature clash.
     */
    fun getConfHelper(): ConfHelper = confHelper

    /**
     * Default title for showDefaultErrorDialog; setDefaultErrorTitle can replace it.
     */
    private var defaultErrorTitle: String? = null

    open fun setDefaultErrorTitle(errorTitle: String) {
        defaultErrorTitle = errorTitle
    }

    /**
     * Starts false, so isOnline reports offline until the first connectivity event arrives; only
     * the subscription callback writes it.
     */
    private var connected: Boolean = false

    private var connectivitySubscription: Subscription? = null

    protected open fun setUpColors() {

    }

    /*The main idea implementing this method is to manage the subscription created when
    connectivitySubscription by network state */
    private fun initNetworkScanning() {
        // Drops any previous subscription first, so repeated onStart calls leave only one active.
        unSubscribe()
        // context!! requires an attached fragment, which holds when this runs from onStart.
        val applicationContext = context!!.applicationContext
        // distinctUntilChanged suppresses consecutive equal Connectivity values, so the hooks fire
        // on changes rather than on every emission.
        connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(applicationContext)
                .compose(rxUtils.applySchedulers<Connectivity>())
                .distinctUntilChanged()
                .subscribe(object : Action1<Connectivity> {

                    override fun call(connectivity: Connectivity) {
                        // DISCONNECTED, UNKNOWN and SUSPENDED count as offline and CONNECTED as
                        // online; any other state, such as CONNECTING, leaves the flag alone and
                        // calls no hook.
                        if (connectivity.state == State.DISCONNECTED ||
                                connectivity.state == State.UNKNOWN ||
                                connectivity.state == State.SUSPENDED) {
                            connected = false
                            onOffline()
                        } else if (connectivity.state == State.CONNECTED) {
                            connected = true
                            onOnline()
                        }
                    }
                })
    }

    /**
     * by default this is set to true making initNetworkScanning method to be called,
     * if needed to avoid calling this method on if onStart set it to false */
    var initNetworkScanningInOnStart = true

    private fun showDeviceLostOrStolen() {
        context?.also {
            // Logout happens before the dialog appears, so the session ends even if OK is never
            // tapped; the dialog can't be cancelled, leaving OK as the only way out.
            TallatoSDK.logout(it)
            MaterialDialog.Builder(it)
                    .title(R.string.device_lost_stolen_title)
                    .content(co.tallato.sdk.R.string.device_lost_stolen_body)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .onPositive { dialog, _ ->
                        onDeviceLostOrStolenButtonClick()
                        dialog.dismiss()
                    }.show()
        }
    }

    private fun showSessionExpiredError(content: String) {
        context?.also {
            MaterialDialog.Builder(it)
                    .title(R.string.popup_error)
                    .content(content)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.dataThemeAccentColor)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // Runs the hook after dismissing and before finishing the host activity.
                        onSessionExpiredButtonClick()
                        activity?.finish()
                    }.show()
        }
    }

    open fun closeSession() {
        TallatoSDK.logout(context)
        // Logs out first, then hands back navigation to the activity when one is attached.
        activity?.let {
            activity?.onBackPressed()
        }
    }

    /**
     * The title defaults to defaultErrorTitle; title and content are unwrapped with !!, so both
     * must be non-null. With finishOnDismiss true, the host activity finishes after OK.
     */
    open fun showDefaultErrorDialog(
            title: String? = defaultErrorTitle,
            content: String?,
            finishOnDismiss: Boolean = false
    ) {
        context?.also {
            MaterialDialog.Builder(it)
                    .title(title!!)
                    .content(content!!)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.dataThemeAccentColor)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        if (finishOnDismiss) {
                            activity?.finish()
                        }
                    }.show()
        }
    }

    /**
     * It doesn't call cancelable(false), unlike the session dialogs, so it can be dismissed
     * without onDeviceTimeErrorButtonClick running.
     */
    open fun showDeviceTimeErrorDialog() {
        context!!.also {
            MaterialDialog.Builder(it)
                    .title(R.string.popup_error)
                    .content(R.string.device_clock_off_message)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.dataThemeAccentColor)
                    .onPositive { dialog, _ ->
                        onDeviceTimeErrorButtonClick()
                        dialog.dismiss()
                    }
                    .show()
        }
    }

    /**
     * Needs an attached activity; skipped when the fragment has no view, since there is no window
     * token then.
     */
    protected fun hideKeyboard() {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Reflects only the last connectivity event; it stays false if scanning never started.
     */
    protected fun isOnline(): Boolean {
        return connected
    }

    open fun onOnline() {

    }

    open fun onOffline() {

    }

    private fun onSessionExpiredButtonClick() {

    }

    open fun onDeviceLostOrStolenButtonClick() {

    }

    open fun onDeviceTimeErrorButtonClick() {

    }

    abstract fun onInject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, so fields such as confHelper exist before
        // onStart or any dialog uses them.
        onInject()

        // Set after injection, this overwrites any title given through setDefaultErrorTitle before
        // onCreate.
        defaultErrorTitle = getString(R.string.popup_error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing unsubscribes in onStop, so the subscription lives until here or until the next
        // initNetworkScanning replaces it.
        unSubscribe()
    }

    @CallSuper
    override fun onDestroyView() {
        // CallSuper makes overrides keep this keyboard hiding when the view goes away.
        super.onDestroyView()
        hideKeyboard()
    }

    override fun onStart() {
        super.onStart()

        if (initNetworkScanningInOnStart) {
            initNetworkScanning()
        }

        // Hook for subclasses, run on every start after scanning begins.
        setUpColors()

        hideKeyboard()
    }

    private fun unSubscribe() {
        if (connectivitySubscription != null && !connectivitySubscription!!.isUnsubscribed)
            connectivitySubscription!!.unsubscribe()
    }

    open fun connectionErrorDialog(
            positiveTextId: Int = R.string.popup_dismiss,
            enableNegativeAction: Boolean = false,
            negativeTextId: Int = R.string.popup_cancel,
            finishOnDismiss: Boolean = false,
            positiveAction: () -> Unit = {},
            negativeAction: () -> Unit = {}
    ) {
        val title = getString(R.string.change_password_popup_conErrorTitle)
        val content = getString(R.string.change_password_Popup_con_error_body)
        val positiveText = getString(positiveTextId)
        // An empty string tells showDialog to add no negative button.
        val negativeText = if (enableNegativeAction) getString(negativeTextId) else ""

        showDialog(
                title,
                content,
                positiveText,
                negativeText = negativeText,
                finishOnDismiss = finishOnDismiss,
                icon = null,
                positiveAction = positiveAction,
                negativeAction = negativeAction
        )
    }

    open fun showDialog(
            title: String,
            content: String,
            positiveText: String,
            negativeText: String = "",
            icon: Drawable? = null,
            finishOnDismiss: Boolean = false,
            positiveAction: () -> Unit = {},
            negativeAction: () -> Unit = {}
    ) {
        // Built on the activity, so nothing shows while detached. OK dismisses the dialog, runs
        // positiveAction, then finishes the activity if asked; the negative action runs before its
        // dismiss.
        activity?.let {
            MaterialDialog.Builder(it)
                    .title(title)
                    .content(content)
                    .positiveText(positiveText)
                    .positiveColor(confHelper.dataThemeAccentColor)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        positiveAction()
                        if (finishOnDismiss) {
                            activity?.finish()
                        }
                    }.apply {
                        icon?.let {
                            icon(it)
                        }
                        // The negative button and its handler exist only for non-empty text.
                        if (negativeText.isNotEmpty()) {
                            negativeText(negativeText)
                            onNegative { dialog, _ ->
                                negativeAction()
                                dialog.dismiss()
                            }
                        }
                    }.show()
        }
    }

    open fun handleError(bmError: BMError) {
        // 50011, 50020, 122 and 401 each have a dedicated branch; every other code takes the
        // generic path below.
        when (bmError.code) {
            50011 -> {
                showDeviceLostOrStolen()
            }

            50020 -> {
                showSessionExpiredError(bmError.message!!)
            }

            122 -> {
                showDeviceTimeErrorDialog()
            }

            401 -> {
                closeSession()
            }

            else -> {
                // Example: code 500 with message "x" while online shows "x" in the default dialog,
                // and an empty message shows the something-went-wrong text; the same error
                // offline, or any error with code 107, shows the connection-error dialog instead.
                if (isOnline() && bmError.code != 107) {
                    if (bmError.message != null && bmError.message.isNotEmpty()) {
                        showDefaultErrorDialog(content = bmError.message)
                    } else {
                        showDefaultErrorDialog(content = getString(R.string.something_went_wrong))
                    }
                } else {
                    connectionErrorDialog()
                }
            }
        }
    }
}
