/*
 * Maps an icon name string to an Android drawable resource id, returning -1 when no drawable
 * applies. All the work is one `when` lookup inside a single function on a Kotlin object, so there
 * is no state and no call order to respect. Several names are aliases that resolve to the same
 * resource, so the mapping is many-to-one.
 */
package co.tallato.widgets.dynamicmenu

import android.text.TextUtils
import co.tallato.tgt.R

/**
 * As a Kotlin object this is a process-wide singleton with no fields, so concurrent calls need no
 * coordination.
 */
object MenuItemDrawableLoader {
    @JvmStatic fun getDrawableIdRes(sfSymbolName: String?): Int {
        // -1 is the result for every input that reaches no branch, so callers must compare against
        // -1, not 0, to detect "no icon".
        var iconRes = -1
        // A null name and an empty name both skip the lookup and fall through to -1. The null
        // check also smart-casts the parameter to a non-null String for the `when` below.
        if (sfSymbolName != null && !TextUtils.isEmpty(sfSymbolName)) {
            // A `when` on a String subject compares with equals, so case and whitespace must match
            // exactly. There is no else branch, so an unknown name leaves iconRes at -1. Names
            // listed together, such as "voucher_code_filled" and "ticket_voucher_filled", yield
            // the same resource.
            when (sfSymbolName) {
                "voucher_code_filled", "ticket_voucher_filled" -> iconRes = R.drawable.ic_voucher_code_filled
                "timetable_filled" -> iconRes = R.drawable.timetable_material
                "check_balance_filled" -> iconRes = R.drawable.ic_payment_filled
                "check_balance_empty" -> iconRes = R.drawable.ic_payment_empty
                "map_points_filled" -> iconRes = R.drawable.ic_map_points_filled
                "more_dots_filled" -> iconRes = R.drawable.more_dots_material
                "home_filled" -> iconRes = R.drawable.ic_home_filled
                "info_filled" -> iconRes = R.drawable.ic_info_filled
                "gear_filled" -> iconRes = R.drawable.ic_gear_filled
                "push_notification_filled" -> iconRes = R.drawable.ic_push_notification_filled
                "exit_filled" -> iconRes = R.drawable.ic_exit_filled
                "facebook_filled" -> iconRes = R.drawable.ic_facebook_filled
                "twitter_filled" -> iconRes = R.drawable.ic_twitter_filled
                "cart_filled" -> iconRes = R.drawable.ic_cart_filled
                "add_to_cart_filled" -> iconRes = R.drawable.ic_add_to_cart_filled
                "at_filled" -> iconRes = R.drawable.ic_at_filled
                "payment_card_filled" -> iconRes = R.drawable.ic_payment_card_filled
                "assistant_filled" -> iconRes = R.drawable.ic_assistant_filled
                "help_filled" -> iconRes = R.drawable.ic_help_filled
                "notifications_filled" -> iconRes = R.drawable.ic_notification_setting_filled
                "unlocked_filled" -> iconRes = R.drawable.ic_unlock_filled
                "bell_filled" -> iconRes = R.drawable.ic_bell_filled
                "mail_filled" -> iconRes = R.drawable.ic_email_filled
                "fare_capping_filled" -> iconRes = R.drawable.ic_farecapping_filled
                "terms_filled" -> iconRes = R.drawable.ic_terms_filled
                "security_filled" -> iconRes = R.drawable.ic_shield_question_filled
                "keyhole_shield_filled" -> iconRes = R.drawable.ic_shield_key_filled
                "change_pin_filled" -> iconRes = R.drawable.ic_pin_filled
                "change_pin_empty" -> iconRes = R.drawable.ic_pin_empty
                "phone_filled" -> iconRes = R.drawable.ic_phone_filled
                "submit_report_filled" -> iconRes = R.drawable.ic_report_problem_filled
                "support_filled" -> iconRes = R.drawable.ic_support_filled
                "connections_filled" -> iconRes = R.drawable.ic_connections_filled
                "alarm_filled" -> iconRes = R.drawable.ic_alarm_filled
                "cloud_filled" -> iconRes = R.drawable.ic_cloud_filled
                "facebook_color" -> iconRes = R.drawable.ic_facebook_color
                "instagram_color" -> iconRes = R.drawable.ic_instagram_color
                "youtube_filled" -> iconRes = R.drawable.ic_youtube_filled
                "feedback_filled" -> iconRes = R.drawable.ic_feedback_filled
                "survey_filled" -> iconRes = R.drawable.ic_survey_filled
                "warning_filled" -> iconRes = R.drawable.ic_warning_filled
                "security_empty" -> iconRes = R.drawable.ic_security
                "bus_filled" -> iconRes = R.drawable.ic_bus_filled
                "award_filled" -> iconRes = R.drawable.ic_award_filled
                "camera_filled" -> iconRes = R.drawable.ic_camera_filled
                "twitter_color" -> iconRes = R.drawable.ic_twitter_color
                "account_photo_filled" -> iconRes = R.drawable.ic_account_photo_filled
                "profile_filled" -> iconRes = R.drawable.ic_profile_filled
                "document_filled" -> iconRes = R.drawable.ic_document_filled
                "flickr_color" -> iconRes = R.drawable.ic_flickr_color
                "pinterest_color" -> iconRes = R.drawable.ic_pinterest_color
                "survey_empty" -> iconRes = R.drawable.ic_survey_filled
                "subscription_filled" -> iconRes = R.drawable.ic_subscription_ticket_filled
                "report_transit_security_filled" -> iconRes = R.drawable.ic_report_transit_security_issue_filled
                "foursquare_color" -> iconRes = R.drawable.foursquare_color
                "youtube_color" -> iconRes = R.drawable.youtube_color
                "parking_filled" -> iconRes = R.drawable.ic_parking_filled
                "enter_filled" -> iconRes = R.drawable.ic_enter_filled
                "clock_filled" -> iconRes = R.drawable.ic_clock_filled
                "lost_and_found_filled" -> iconRes = R.drawable.ic_lost_and_found_filled
                "multiple_tickets_filled" -> iconRes = R.drawable.ic_multiple_tickets_filled
            }
        }
        // This returns either a resource id from the R.drawable table or the -1 sentinel, and
        // never throws.
        return iconRes
    }
}
