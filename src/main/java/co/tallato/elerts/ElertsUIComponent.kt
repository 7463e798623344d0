/*
 * Fills a bottom sheet dialog with three buttons (report a problem, view alerts, call) that hand
 * off to an external alerts UI. setupElertsBottomSheet is the only public entry point and must run
 * first: it inflates the layout, stores each button, attaches its listener and sets the view as
 * the dialog content. Each listener hides the dialog before starting its action. The report and
 * view-alerts paths check connectivity first, but they show an error and stop only when the
 * fragment is a SettingsFragment.
 */
package co.tallato.elerts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button

import androidx.fragment.app.Fragment

import co.tallato.sdk.Api.ApiUtility
import co.tallato.settings.SettingsFragment
import co.tallato.tgt.R
import co.tallato.widgets.util.Util

import com.google.android.material.bottomsheet.BottomSheetDialog

class ElertsUIComponent {

    /**
     * These are assigned only in setupElertsBottomSheet, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reportProblem: Button
    private lateinit var viewAlert: Button
    private lateinit var call: Button

    private fun setupCallBtnClickListener(callButton: Button,elertsBottomSheetDialog: BottomSheetDialog,activity: Activity){
        callButton.setOnClickListener {
            elertsBottomSheetDialog.hide()
            startCallPrompt(activity)
        }
    }

    private fun setupReportClickListener(reportButton: Button,elertsBottomSheetDialog: BottomSheetDialog,activity: Activity,fragment: Fragment) {
        reportButton.setOnClickListener {
            elertsBottomSheetDialog.hide()
            startElertsReportActivity(activity,fragment)
        }
    }

    private fun setupViewAlertsClickListener(viewAlertsButton: Button,elertsBottomSheetDialog: BottomSheetDialog,activity: Activity,fragment: Fragment) {
        viewAlertsButton.setOnClickListener {
            elertsBottomSheetDialog.hide()
            startAlertsActivity(activity,fragment)
        }
    }

    private fun startAlertsActivity(activity: Activity, fragment: Fragment) {
        // When offline and the fragment is not a SettingsFragment, this falls through and still
        // launches the alerts screen.
        if(!ApiUtility.internetIsAvailable(activity)) {
            if (fragment is SettingsFragment) {
                fragment.connectionErrorDialog()
                return
            }
        }
        val intent: Intent
        // The activity class is resolved by name at run time through Util rather than referenced
        // directly.
        val ecuiSDKClass =
            Util.getClass("com.elerts.ecsdk.ui.ECUISDK")
        val b = Bundle()
        b.putString("title", activity.getString(R.string.view_alerts))
        intent = Intent(activity, ecuiSDKClass).apply {
            putExtras(b)
        }
        activity.startActivity(intent)
    }

    private fun startCallPrompt(activity: Activity) {
        // Unlike the other two actions, the call prompt runs with no connectivity check.
        Util.invokeECUIUtilMethod("showCallPromptDialog", null, activity)
    }

    private fun startElertsReportActivity(activity: Activity,fragment: Fragment) {
        if(!ApiUtility.internetIsAvailable(activity)) {
            if (fragment is SettingsFragment) {
                fragment.connectionErrorDialog()
                return
            }
        }
        // The user and org registration runs before getOrgs is called on the same application.
        Util.regUserAndOrgForECUI(activity.application)
        Util.getOrgs(activity.application, activity, true)
    }

    fun setupElertsBottomSheet(elertsBottomSheetDialog: BottomSheetDialog, activity: Activity, fragment: Fragment) {
        // The layout is inflated with a null parent because the dialog attaches it through
        // setContentView below.
        val bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.elerts_bottom_sheet,null)
        reportProblem = bottomSheetView.findViewById(R.id.reportBtn)
        setupReportClickListener(reportProblem,elertsBottomSheetDialog,activity,fragment)
        viewAlert = bottomSheetView.findViewById(R.id.viewAlertsBtn)
        setupViewAlertsClickListener(viewAlert,elertsBottomSheetDialog,activity,fragment)
        call = bottomSheetView.findViewById(R.id.callBtn)
        setupCallBtnClickListener(call,elertsBottomSheetDialog,activity)
        elertsBottomSheetDialog.setContentView(bottomSheetView)
    }
}
