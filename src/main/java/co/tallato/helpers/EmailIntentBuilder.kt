package co.tallato.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.tallato.CustomerMobileApp
import javax.inject.Inject

/**
 * Builds an e-mail to one address (with an optional subject) for the user's mail app. Started from
 * any context, so the mail app opens in a task of its own.
 */
class EmailIntentBuilder(private val context: Context) {

    @Inject
    lateinit var confHelper: ConfHelper

    private var to: String = ""
    private var subject: String? = null

    init {
        CustomerMobileApp.getComponent().inject(this)
    }

    fun to(email: String): EmailIntentBuilder = apply { to = email }

    fun subject(subject: String): EmailIntentBuilder = apply { this.subject = subject }

    fun build(): Email {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        return Email(context, intent)
    }

    class Email(private val context: Context, val intent: Intent) {
        /** Opens the mail app, when there is one. */
        fun start() {
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
