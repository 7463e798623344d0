/*
 * Android helper functions, mostly extensions, for string prefix, suffix and digit filtering, view
 * visibility, accessibility announcements and focus, action bar height, connectivity checks,
 * MaterialDialog popups and delayed callbacks. Each function stands alone apart from a few
 * delegations: showViewGroup and hideViewGroup call show and hide, and getActionBarHeight calls
 * calculateActionBarHeight with its own receiver. The JvmName annotation makes Java callers see
 * these functions as static methods of ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package co.tallato.widgets.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.Fragment
import co.tallato.tgt.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText

/**
 * The argument goes before the receiver, so "12".addPrefix("+") gives "+12"; addSuffix puts it
 * after instead.
 */
fun String.addPrefix(str: String): String = "$str$this"

fun String.addSuffix(str: String): String = "$this$str"

fun Context.announce(text: String) {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Nothing is sent while accessibility is turned off.
    if (!am.isEnabled) return
    val event = AccessibilityEvent.obtain().apply {
        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        className = this@announce.javaClass.name
        packageName = this@announce.packageName
        // Inside apply, this.text is the event's text list, while the bare text is the function
        // parameter, because a parameter takes precedence over a receiver member.
        this.text.add(text)
    }
    am.sendAccessibilityEvent(event)
}

/**
 * The theme and metrics come from the context argument, not the receiver; the resolved attribute
 * is converted to whole pixels.
 */
fun Context.calculateActionBarHeight(context: Context): Int {
    val typedValue = TypedValue()
    // When the attribute does not resolve, 56 is returned as is, as a pixel count.
    var height = 56 // Default fallback height

    if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        height = TypedValue.complexToDimensionPixelSize(
            typedValue.data,
            context.resources.displayMetrics
        )
    }
    return height
}

fun Context.connectionErrorDialog() {
    MaterialDialog
        .Builder(this)
        .title(R.string.change_password_popup_conErrorTitle)
        .content(R.string.change_password_Popup_con_error_body)
        .positiveText(R.string.popup_dismiss)
        .show()
}

fun Context.getActionBarHeight(): Int {
    return calculateActionBarHeight(context = this)
}

fun String.getDigitsOnly(): String {
    // Every non-digit is removed, so "+1 (555) 010" becomes "1555010".
    return replace("[^0-9]".toRegex(), "")
}

fun View?.hide() {
    // The safe call turns this into a no-op on null; GONE also removes the view from layout,
    // unlike INVISIBLE.
    this?.visibility = View.GONE
}

fun hideViewGroup(vararg views: View) {
    views.forEach {
        it.hide()
    }
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun Context.isOnline(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // activeNetworkInfo is null when there is no active network, which yields false.
    return networkInfo != null && networkInfo.isConnected
}

fun Context.isValidContext(): Boolean {
    // Any context that is not an Activity counts as valid; an Activity stops counting once it is
    // finishing or destroyed.
    if ((this as? Activity)?.let { it.isDestroyed || it.isFinishing } == true) return false
    return true
}

inline fun Fragment.postDelay(delay: Long, crossinline call: () -> Unit) {
    // When the fragment has no view, call is never scheduled.
    view?.postDelayed({ call() }, delay)
}

inline fun View.requestAccessibilityFocus() {
    requestFocus()
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    // The steps run in order: input focus, then a focused event, then accessibility focus moves to
    // the view.
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

fun setCursorForEditTextInAccessibilityMode(
    context: Context?,
    textInputEditTextList: List<TextInputEditText>
) {
    textInputEditTextList.forEach { editText ->
        editText.setOnClickListener {
            if (Util.isTalkBackAccessibilityEnabled(context)) {
                // Only with TalkBack on does a click place the cursor after the last character.
                editText.text?.length?.let { it1 -> editText.setSelection(it1) }
            }
        }
    }
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun showMaterialDialog(
    context: Context?,
    title: Int,
    content: Int,
    positiveButton: Int,
    negativeButton: Int = 0,
    positiveCallback: ((MaterialDialog, DialogAction) -> Unit)? = null,
    negativeCallback: ((MaterialDialog, DialogAction) -> Unit)? = null,
) {
    // A null context shows nothing.
    if (context != null) {
        MaterialDialog
            .Builder(context)
            .title(title)
            .content(content)
            .positiveText(positiveButton)
            .onPositive { materialDialog, dialogAction ->
                positiveCallback?.invoke(materialDialog, dialogAction)
            }.negativeText(negativeButton)
            .onNegative { materialDialog, dialogAction ->
                negativeCallback?.invoke(materialDialog, dialogAction)
            }
            .show()
    }
}

fun showViewGroup(vararg views: View) {
    views.forEach {
        it.show()
    }
}

inline fun postDelay(delay: Long, crossinline call: () -> Unit) {
    // The callback runs on the main thread after delay milliseconds, whichever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({ call() }, delay)
}

fun Context.navigationDrawerWidth(width: Int): Int {
    // The receiver is not used; the result is five times the input, so 60 gives 300.
    return width * 5
}
