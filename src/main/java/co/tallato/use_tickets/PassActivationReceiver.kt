/*
 * Receives one broadcast carrying a status and an error message, reports it to the analytics
 * adapter as either a ticket activation or a ticket display, then unregisters itself from
 * LocalBroadcastManager so each registration reports at most once.
 */
package co.tallato.use_tickets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.tallato.analytics.AnalyticsPlatformAdapter

class PassActivationReceiver(
    private val analyticsPlatformAdapter: AnalyticsPlatformAdapter,
    private val type: Int,
    private val noOfPasses: Int,
    private val hasCloudPass: Boolean,
    private val hasEnablers: Boolean
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // A missing status or errorMessage extra is sent on as an empty string, not null.
            val status = intent?.getStringExtra("status") ?: ""
            val errorMessage = intent?.getStringExtra("errorMessage") ?: ""
            // Only type 1 is an activation, which also sends the enabler and cloud pass flags as 1
            // or 0; every other type is reported as a display.
            if (type == 1) {
                analyticsPlatformAdapter.activateTicket(
                    noOfPasses,
                    if (hasEnablers) 1 else 0,
                    if (hasCloudPass) 1 else 0,
                    status,
                    errorMessage
                )
            } else {
                analyticsPlatformAdapter.displayTicket(noOfPasses, status, errorMessage)
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        }
    }
}
