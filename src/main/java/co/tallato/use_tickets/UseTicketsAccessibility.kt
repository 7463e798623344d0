/*
 * Helpers that make screen readers speak tickets-screen messages or change how a view is read.
 * announceForAccessibility is the common path, and announceForAccessibilityEmptyStates picks the
 * shown view and its string before handing both to it.
 */
package co.tallato.use_tickets

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import co.tallato.tgt.R

/** Screen-reader announcements of the tickets screens. */
object UseTicketsAccessibility {

    @JvmStatic
    fun announceForAccessibility(view: View, text: String) {
        // Setting the content description first means a reader that lands on this view speaks the
        // same text that the announcement carries.
        view.contentDescription = text
        // The focus event is sent before the announcement, so accessibility services are pointed
        // at this view when the text is spoken.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        view.announceForAccessibility(text)
    }

    /** Announces whichever of the offline and signed-out messages is showing. */
    @JvmStatic
    fun announceForAccessibilityEmptyStates(activity: Activity, noNetworkTexts: View, loginLayout: View) {
        // If both views are shown, the offline message wins. If neither is shown, nothing is
        // announced; isShown also checks that every ancestor is visible.
        when {
            noNetworkTexts.isShown -> announceForAccessibility(noNetworkTexts, activity.getString(R.string.network_connectivity_error))
            loginLayout.isShown -> announceForAccessibility(loginLayout, activity.getString(R.string.you_are_signed_out))
        }
    }

    /** Reads the view without the "double tap to activate" hint. */
    @JvmStatic
    fun announceAccessibilityWithoutDoubleTapHint(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Only the accessibility node info is edited, so the view's own click listener is
                // left as it was.
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.isClickable = false
            }
        })
    }
}
