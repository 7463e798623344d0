/*
 * Fills one row of a pass card from a row name. decideAndInflate picks a branch by that name and
 * writes into the caller's icon, label, value and licence/spot views, styling them by the row's
 * rowNumber. Most branches also append a readable summary of the row to pass.accessibilityText, so
 * the order in which the caller inflates rows sets the order of that text. Private helpers read
 * origin, destination and zone attributes from the Pass, format dates with ConfHelper's display
 * formats, and set colours, sizes and padding.
 */
package co.tallato.use_tickets.passview

import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Pass
import co.tallato.sdk.PassesActivationCalculator
import co.tallato.sdk.model.config.RowType
import co.tallato.tgt.R
import co.tallato.use_tickets.PassType
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
class RowTypeInflater {

    @Suppress("DEPRECATION")
    fun decideAndInflate(
        rowName: String,
        textPassImage: ImageView,
        textPassValue: TextView,
        textPassItem: TextView,
        licenseSpotTV: TextView,
        pass: Pass,
        singleItemRowType: RowType,
        confHelper: ConfHelper,
        rootView: View,
        passType: Enum<PassType>?
    ) {
        // A row name with no matching branch leaves every view and the accessibility text
        // unchanged.
        when (rowName) {
            "pass_display_name" -> {
                textPassImage.visibility = View.GONE
                // The label is resolved for the default locale's language code, for example "fr",
                // after setFrenchParentLabelName has run on the pass.
                pass.setFrenchParentLabelName()
                val locale = Locale.getDefault()
                val lang = locale.language
                textPassValue.text = pass.getLabelName(lang)
                // The licence/spot line is shown only when both plate and spot are non-empty;
                // otherwise it is removed from layout.
                if (getLicenceAndSpot(pass).isEmpty()) {
                    licenseSpotTV.visibility = View.GONE
                } else {
                    licenseSpotTV.text = getLicenceAndSpot(pass)
                    licenseSpotTV.visibility = View.VISIBLE
                }
                textPassValue.textSize = 20F
                // The row item name has its underscores stripped before being added, followed by
                // the displayed label.
                pass.accessibilityText.append(singleItemRowType.item?.replace("_", "") + "\n")
                    .append((textPassValue.text as String).toString() + "\n")
            }
            "zones" -> {
                licenseSpotTV.visibility = View.GONE
                val originZone = getOriginZone(pass)
                val destinationZone = getDestinationZone(pass)
                // If either zone is null or empty the value is hidden and nothing is appended to
                // the accessibility text.
                if (isODNull(originZone, destinationZone)) {
                    textPassValue.visibility = View.GONE
                } else {
                    textPassValue.visibility = View.VISIBLE
                    // Row 0 is styled as a headline (no icon, overlay colour, 18sp with bottom
                    // padding); any other row gets the zones icon, a label and 16sp text indented
                    // by 16px.
                    if (singleItemRowType.rowNumber == 0) {
                        textPassImage.visibility = View.GONE
                        this.setODColor(textPassValue, co.tallato.sdk.R.color.black_overlay)
                        textPassValue.setTypeface(null, Typeface.NORMAL)
                        setTextAttributes(textPassValue)
                    } else {
                        textPassItem.text = "Zones : "
                        textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_zones_image))
                        setODColor(textPassValue, android.R.color.black)
                        textPassValue.textSize = 16F
                        textPassValue.setPadding(16, 0, 0, 0)
                    }
                    // For example, zones "1" and "3" display as "1 / 3" and are announced as "1 to
                    // 3".
                    textPassValue.text = "$originZone / $destinationZone"
                    setAccessibilityTextForOD(pass, textPassValue, originZone, destinationZone)
                }
            }
            "dummy" -> {
                licenseSpotTV.visibility = View.GONE
                textPassImage.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the row's height in the layout while showing
                // nothing.
                textPassValue.visibility = View.INVISIBLE
                textPassValue.textSize = 14F
                textPassValue.setPadding(0, 0, 0, 0)
            }
            "expiration" -> {
                licenseSpotTV.visibility = View.GONE
                // Expired passes: convert the stored expiration date and make sure filter attributes exist
                if (passType != null && passType == PassType.EXPIRED) {
                    if (pass.expirationDate != null) {
                        pass.expiration =
                            ApiUtility.getCalendarFromS(pass.expirationDate)
                    }
                    if (pass.filterAttributes == null) pass.setFilterAttributesObj()
                }
                if (pass.expiration != null) {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_expiration))
                    textPassItem.text =
                        rootView.context.getString(R.string.use_tickets_expiration) + " : "
                    // Status is compared case-insensitively with the localized "using" string.
                    // Both branches take the end date from
                    // PassesActivationCalculator.getExpiration, but only this one shows the na
                    // string when that is null.
                    if (pass.status.equals(
                            textPassItem.context.getString(R.string.use_tickets_using),
                            ignoreCase = true
                        )
                    ) {
                        val activatedList = ArrayList<Pass>()
                        activatedList.add(pass)
                        val expirationCalendar = PassesActivationCalculator.getExpiration(pass)
                        if (expirationCalendar != null) {
                            val endDate: String = getDate(expirationCalendar.time, confHelper)
                            val endTime: String = getTime(expirationCalendar.time, confHelper)
                            // Date and time are formatted separately with ConfHelper's display
                            // formats and joined with a space.
                            textPassValue.text = "$endDate $endTime"
                        } else {
                            textPassValue.text = rootView.context.getString(R.string.na)
                        }
                    } else {

                        val activatedList = ArrayList<Pass?>()
                        activatedList.add(pass)
                        val calendar = PassesActivationCalculator.getExpiration(pass)
                        var temp: String? = null
                        if (calendar != null) {
                            val time = calendar.time
                            if (time != null) {
                                temp = getDate(time, confHelper) + " " + getTime(time, confHelper)
                            }
                        }
                        // A null temp leaves the value empty, and the accessibility line below
                        // then ends with an empty value.
                        textPassValue.text = temp
                    }
                } else {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_expiration))
                    textPassItem.text =
                        rootView.context.getString(R.string.use_tickets_expiration) + " : "
                    textPassValue.text = rootView.context.getString(R.string.na)
                }
                // Runs in all three expiration cases, announcing whatever text the value view
                // ended up with.
                pass.accessibilityText.append(
                    rootView.context.getString(R.string.use_tickets_expiration) + " : " + textPassValue.text.toString() + "\n"
                )
            }
            "itinerary_short" -> {
                licenseSpotTV.visibility = View.GONE
                // fromConfig is false for both lookups here.
                val origin = getOrigin(pass, false)
                val destination = getDestination(pass, false)
                if (isODNull(origin, destination)) {
                    textPassValue.visibility = View.GONE
                    // Returning skips the styling and the accessibility text for this row.
                    return
                } else textPassValue.visibility = View.VISIBLE
                if (singleItemRowType.rowNumber == 0) {
                    textPassImage.visibility = View.GONE
                    this.setODColor(textPassValue, co.tallato.sdk.R.color.black_overlay)
                    textPassValue.setTypeface(null, Typeface.NORMAL)
                    setTextAttributes(textPassValue)
                } else {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_origindestination_image))
                    textPassItem.text = "Stops : "
                    setODColor(textPassValue, android.R.color.black)
                    textPassValue.textSize = 14F
                    textPassValue.setPadding(16, 0, 0, 0)
                    // Set bottom padding once the value's layout is known
                    textPassValue.post {
                        if (textPassValue.lineCount > 1) textPassItem.setPadding(
                            0,
                            0,
                            0,
                            52
                        ) else
                            textPassItem.setPadding(0, 0, 0, 0)
                    }
                }
                // The text is set after the runnable is queued, but the runnable runs later, so
                // its lineCount reflects this text.
                textPassValue.text = "$origin / $destination"
                setAccessibilityTextForOD(pass, textPassValue, origin, destination)
            }
            "remaining_uses" -> {
                licenseSpotTV.visibility = View.GONE
                textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_remaining_uses))
                textPassItem.text =
                    rootView.context.getString(R.string.use_tickets_remaining_uses) + " : "
                // An allowedUses of 0 is shown as unlimited; any other value shows the
                // remainingUses count instead.
                if (pass.allowedUses == 0) {
                    textPassValue.text = rootView.context.getString(R.string.use_tickets_unlimited)
                } else {
                    textPassValue.text = pass.remainingUses.toString()
                }
                // The count string is joined to the value with no separator added here.
                pass.accessibilityText.append(
                    textPassValue.context.getString(R.string.use_tickets_remaining_uses_count) + (textPassValue.text as String).toString() + "\n"
                )
            }
        }
    }

    private fun getDate(date: Date, confHelper: ConfHelper): String {
        return confHelper.dateDisplayFormat.format(date)
    }

    private fun getTime(date: Date, confHelper: ConfHelper): String {
        return confHelper.timeDisplayFormat.format(date)
    }

    private fun getOrigin(pass: Pass, fromConfig: Boolean): String? {
        return pass.getFilterAttribute("origin", fromConfig)
    }

    private fun getDestination(pass: Pass, fromConfig: Boolean): String? {
        return pass.getFilterAttribute("destination", fromConfig)
    }

    private fun getOriginZone(pass: Pass?): String? {
        return pass?.getAttribute("origin_zone")
    }

    private fun getDestinationZone(pass: Pass?): String? {
        return pass?.getAttribute("destination_zone")
    }

    /**
     * True when either side is null or "" (TextUtils.isEmpty), so a row needs both ends to be
     * shown.
     */
    private fun isODNull(origin: String?, destination: String?): Boolean {
        return TextUtils.isEmpty(origin) || TextUtils.isEmpty(destination)
    }

    /**
     * setAccessibilityText for Pass Origin and Destination.
     */
    private fun setAccessibilityTextForOD(pass: Pass, textPassValue: TextView, origin: String?, destination: String?) {
        // Callers reach here only after isODNull is false, so both sides are non-empty. The "A to
        // B" line serves as the value's content description and is also appended to the pass's
        // accessibility text.
        val origin_destination = "$origin to $destination" + "\n"
        textPassValue.contentDescription = origin_destination
        pass.accessibilityText.append(origin_destination)
    }

    private fun setODColor(origin_destination: TextView, Color: Int) {
        // The colour is applied only on API 23 and later, where Context.getColor exists; on older
        // versions the text keeps its current colour.
        if (isGreaterOrEqualToMarshmallow()) origin_destination.setTextColor(
            origin_destination.context.getColor(
                Color
            )
        )
    }

    private fun isGreaterOrEqualToMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun setTextAttributes(textPassValue: TextView) {
        // Headline styling for row 0; padding values are in pixels.
        textPassValue.run {
            textSize = 18F
            setTypeface(null, Typeface.NORMAL)
            setPadding(0, 0, 0, 36)
        }
    }

    private fun getLicenceAndSpot(pass: Pass): String {
        // Returns "plate / spot" only when inputFields exists and both parts are non-empty; any
        // other case gives an empty string, which the display-name branch uses to hide the line.
        if (
            pass.inputFields != null &&
            !pass.inputFields.licensePlateNumber.isNullOrEmpty() &&
            !pass.inputFields.spotNumber.isNullOrEmpty()
        )
            return pass.inputFields.licensePlateNumber + " / " + pass.inputFields.spotNumber
        return ""
    }

}
