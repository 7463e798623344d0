/*
 * Decides when to ask the user to rate the app, and shows that prompt. Its counters are kept as
 * one JSON object in shared preferences under prefKey. checkAndUpdateTheCount counts sessions
 * inside a window that restarts after resetTheCountMinutes. checkDisplayRequired tests the session
 * count, the number of prompts shown and the delay against the organization's rating
 * configuration. showRatingPopUP records the showing and then offers rating, feedback by email or
 * dismissal. Each method reads the stored object afresh and writes it back whole.
 */
package co.tallato.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

import co.tallato.CustomerMobileApp
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.AppRatingAndFeedBack
import co.tallato.tgt.R

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

class RatingAndFeedBackHelper(internal val context: Context) {

    private val prefKey = "ratingPopUp"

    /**
     * Fills confHelper. That lateinit field has no initializer, so the injected value is not
     * overwritten by later property initialization.
     */
    init {
        CustomerMobileApp.component.inject(this)
    }

    @Inject
    lateinit var confHelper: ConfHelper


    /**
     * Moves the given calendar forward in place by minutes and returns the same instance. Null
     * minutes count as 0, and a null calendar gives null.
     */
    private fun getTheDate(calendar: Calendar?, minutes: Int?): Calendar? {
        calendar?.add(Calendar.MINUTE, minutes ?: 0)
        return calendar
    }

    /**
     * Does all the checks required to update the session value
     */
    fun checkAndUpdateTheCount() {
        val ratingAndFeedBack = getAppRatingFeedback()
        val calendarFromS = ApiUtility.getCalendarFromS(ratingAndFeedBack.startDate)
        val currentCal = Calendar.getInstance()
        // The window ends at startDate plus resetTheCountMinutes: a start at 10:00 with 60 minutes
        // gives 11:00.
        val dateToCompareFor = getTheDate(calendarFromS, TallatoSDK.SDKUtility.getConf().organization.appRatingConfiguration?.resetTheCountMinutes)
        when {

            // No start is recorded yet, so a fresh window begins, counting this as session 1 with
            // no prompt shown.
            ratingAndFeedBack.startDate.isNullOrEmpty() -> {
                ratingAndFeedBack.noOfPopUpShown = 0
                ratingAndFeedBack.sessions = 1
                ratingAndFeedBack.startDate = ApiUtility.getSFromCalendar(GregorianCalendar())
                ratingAndFeedBack.popUpLastShownDate = ""
                setAppRatingFeedback(ratingAndFeedBack)
            }

            // With no window end to compare against, the session is simply counted.
            dateToCompareFor == null -> {
                ratingAndFeedBack.sessions = ratingAndFeedBack.sessions + 1
                setAppRatingFeedback(ratingAndFeedBack)
            }

            // Still inside the window: at 10:30 against an 11:00 end, sessions goes from 2 to 3.
            currentCal < dateToCompareFor -> {
                ratingAndFeedBack.sessions = ratingAndFeedBack.sessions + 1
                setAppRatingFeedback(ratingAndFeedBack)
            }

            else -> {
                // At or past the window end, the counters and the last-shown date are cleared and
                // a new window starts now.
                ratingAndFeedBack.noOfPopUpShown = 0
                ratingAndFeedBack.sessions = 1
                ratingAndFeedBack.startDate = ApiUtility.getSFromCalendar(GregorianCalendar())
                ratingAndFeedBack.popUpLastShownDate = ""
                setAppRatingFeedback(ratingAndFeedBack)
            }
        }
    }

    /**
     * Returns true only when sessions reach the configured minimum, now is at or past the delay
     * point, and fewer prompts than allowed have been shown. Otherwise it returns false, including
     * when the delay point cannot be built.
     */
    fun checkDisplayRequired(): Boolean? {
        val ratingAndFeedBack = getAppRatingFeedback()

        val dateToCheck: Calendar?

        dateToCheck = when (ratingAndFeedBack.popUpLastShownDate!!.length) {
            // No prompt has been shown in this window yet, so the delay runs from the window
            // start.
            0 -> {
                val calendarFromS = ApiUtility.getCalendarFromS(ratingAndFeedBack.startDate)
                //Getting the date to which we're comparing the popUp details
                getTheDate(calendarFromS, confHelper.organization?.appRatingConfiguration?.delayForEachPopUpMinutes)

            }

            else -> {
                // Otherwise the delay runs from the last showing: a prompt shown at 09:00 with
                // 1440 minutes makes the next one due at 09:00 the following day.
                val calendarFromS = ApiUtility.getCalendarFromS(ratingAndFeedBack.popUpLastShownDate)
                //Getting the date to which we're comparing the popUp details
                getTheDate(calendarFromS, confHelper.organization?.appRatingConfiguration?.delayForEachPopUpMinutes)
            }
        }



        var required = false

        when {
            // A missing sessions setting counts as 0, so any count passes this step. A missing
            // noOfPopUps also counts as 0, which blocks every prompt.
            ratingAndFeedBack.sessions >= (confHelper.organization?.appRatingConfiguration?.sessions
                    ?: 0) -> {
                //Check if the current date has reached the date to check
                when (dateToCheck) {
                    null -> required = false

                    else -> {
                        val currentCal = Calendar.getInstance()

                        // The check is exclusive: with noOfPopUps = 2, shown counts 0 and 1
                        // qualify.
                        if (currentCal >= dateToCheck && ratingAndFeedBack.noOfPopUpShown < (confHelper.organization?.appRatingConfiguration?.noOfPopUps
                                        ?: 0)) {
                            required = true
                        }
                    }
                }
            }
        }

        return required
    }


    fun getAppRatingFeedback(): AppRatingAndFeedBack {

        val prefsString = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getString(prefKey, "")

        return when (prefsString?.isEmpty()) {

            // When nothing is stored yet, this yields a default object, which the callers fill and
            // save.
            true, null -> AppRatingAndFeedBack()
            else -> TallatoSDK.getGson().fromJson(prefsString, AppRatingAndFeedBack::class.java)
        }


    }


    fun setAppRatingFeedback(value: AppRatingAndFeedBack) {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read sees the new value.
        context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit().putString(prefKey, TallatoSDK.getGson().toJson(value)).apply()

    }


    fun showRatingPopUP() {

        val ratingAndFeedBack = getAppRatingFeedback()
        // The showing is counted and stamped before the dialog opens. Any outcome, including
        // closing it without a choice, therefore counts toward noOfPopUps and restarts the delay.
        ratingAndFeedBack.noOfPopUpShown = ratingAndFeedBack.noOfPopUpShown + 1
        ratingAndFeedBack.popUpLastShownDate = ApiUtility.getSFromCalendar(GregorianCalendar())
        setAppRatingFeedback(ratingAndFeedBack)
        MaterialDialog.Builder(context)
                .title(context.getString(R.string.rating_pop_up_title) + " " + confHelper.organization?.displayName)
                .content(context.getString(R.string.rating_pop_up_content) + " " + confHelper.organization?.displayName.toString() + context.getString(R.string.rating_pop_up_content_remaining))
                .positiveText(context.getString(R.string.rating_pop_up_yes_button) + " " + confHelper.organization?.displayName.toString())
                .negativeText(context.getString(R.string.rating_pop_up_feed_back_button))
                .neutralText(context.getString(R.string.rating_pop_up_no_thanks_button))
                .positiveColor(confHelper.dataThemeAccentColor)
                .negativeColor(confHelper.dataThemeAccentColor)
                .neutralColor(confHelper.dataThemeAccentColor)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)

                        // Feedback mail goes to the configured address, or to the feed_back_email
                        // string resource when none is set.
                        val feedBackEmail = confHelper.organization?.appRatingConfiguration?.feedBackEmail
                        if (feedBackEmail != null) {

                            EmailIntentBuilder(context)
                                    .to(feedBackEmail)
                                    .subject(context.getString(R.string.feed_back_email_subject))
                                    .build()
                                    .start()

                        } else {

                            EmailIntentBuilder(context)
                                    .to(context.getString(R.string.feed_back_email))
                                    .subject(context.getString(R.string.feed_back_email_subject))
                                    .build()
                                    .start()
                        }

                        dialog.dismiss()

                    }

                    override fun onNeutral(dialog: MaterialDialog) {
                        super.onNeutral(dialog)
                        dialog.dismiss()
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // Opens the configured link with ACTION_VIEW; with no link set, the dialog
                        // just closes.
                        val playStoreLink = confHelper.organization?.appRatingConfiguration?.playStoreLink
                        if (playStoreLink != null) {
                            val browserIntent = Intent(Intent.ACTION_VIEW)
                            browserIntent.data = Uri.parse(playStoreLink)
                            context.startActivity(browserIntent)
                        }
                        dialog.dismiss()
                    }
                })
                .show()

    }
}
