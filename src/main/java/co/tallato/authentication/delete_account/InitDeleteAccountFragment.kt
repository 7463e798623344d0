/*
 * Adapts DeleteAccountFragment for the close-account flow. It supplies the message, button label
 * and dialog title through overridden properties, and skips the payment-method step. Once the
 * parent has built the view, it flattens the title card.
 */
package co.tallato.authentication.delete_account

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView

import co.tallato.R

class InitDeleteAccountFragment : DeleteAccountFragment() {

    /**
     * These are lazy so getString runs only on first access, when the fragment has a context; the
     * three overrides below then return the cached strings.
     */
    private val closeAccountMessage: String by lazy { getString(co.tallato.tgt.R.string.close_account_message) }
    private val closeAccountLabel: String by lazy { getString(co.tallato.tgt.R.string.close_account) }
    private val closeAccountDialogTitle: String by lazy { getString(co.tallato.tgt.R.string.close_account_dialog_title) }

    override val contentMessage: String get() = closeAccountMessage
    override val deleteLabel: String get() = closeAccountLabel
    override val dialogTitle: String get() = closeAccountDialogTitle

    /**
     * This replaces the parent's payment-method step, so this variant goes straight to the action
     * button.
     */
    override fun getPaymentMethods() {
        // No payment methods are loaded here; only the action button is shown.
        showAndMoveActionButtonToBottom()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent's setup runs first, then the title card is restyled with zero elevation and
        // no background resource.
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CardView>(R.id.cardViewDeleteAccountTitle)
            .apply {
                elevation = 0f
            }
        requireView().findViewById<CardView>(R.id.cardViewDeleteAccountTitle)
            .apply {
                setBackgroundResource(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(): InitDeleteAccountFragment = InitDeleteAccountFragment()

    }

}
