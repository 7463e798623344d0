/*
 * Shows a list of InitFareCapping items, one item_fare_capping row per item, with diffing done by
 * InitFareCappingDiffCallback. Each row shows the cap's name, its expiry date formatted through
 * ConfHelper, and a progress bar set to the remaining percentage. It also shows a status line
 * built by formattedFareCappingSpanText. When the percentage is zero, the status is the free-ride
 * message and the row gets a tinted foreground. Otherwise it is the missing amount with its
 * currency symbol, followed by a separately coloured "until you ride free" phrase.
 */
package co.tallato.init_fare_capping

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.tallato.data.util.Utils
import co.tallato.domain.model.init_fare_capping.InitFareCapping
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.item_fare_capping.view.*
import java.text.ParseException
import kotlin.math.roundToInt

class InitFareCappingAdapter(
    private val confHelper: ConfHelper
) : ListAdapter<InitFareCapping, InitFareCappingAdapter.FareCappingViewHolder>(InitFareCappingDiffCallback()) {

    /**
     * The builder starts empty, so both length and startIndexCurrencySign are 0 and all three
     * spans cover exactly the appended string. For "$4.50" that is 0 to 5, in accent colour, 1.3
     * times size and medium weight.
     */
    fun formattedFareCappingSpanText(context: Context, string: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val typefaceSpanCurrencySign =
            TypefaceSpan("sans-serif-medium")
        var length = builder.length
        val relativeSpanCurrencySign = RelativeSizeSpan(1.3f)
        val startIndexCurrencySign = builder.length
        val foregroundBlueCurrencySign =
            ForegroundColorSpan(context.getColor(R.color.orgAccentBackgroundColor))
        length = builder.length
        builder.append(string)
        builder.setSpan(foregroundBlueCurrencySign, length, builder.length, SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(
            relativeSpanCurrencySign,
            startIndexCurrencySign,
            builder.length,
            SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(typefaceSpanCurrencySign, length, builder.length, SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    override fun onBindViewHolder(holder: FareCappingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareCappingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_fare_capping,
            parent,
            false
        )
        return FareCappingViewHolder(view)
    }

    inner class FareCappingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(fareCapping: InitFareCapping) {
            itemView.textViewName.text = fareCapping.name

            try {
                // If parsing throws or returns null, the expiry text view is not written in this
                // call.
                val expirationDate = Utils.convertToCalendarFormServer(fareCapping.validTo)
                expirationDate?.let {
                    itemView.textViewExpirationTime.text = confHelper.getFormattedDateAndTime(it.timeInMillis)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // A null percentage leaves the progress bar, foreground and status text as they are.
            // Otherwise, for 37.4 the progress is 100 - 37.4 = 62.6, rounded to 63.
            fareCapping.percentageValue?.let { percentageValue ->
                itemView.progressBar.progress = (100 - percentageValue).roundToInt()
                // Only an exact 0f counts as the free-ride case. A value such as 0.2 goes to the
                // missing-amount branch.
                if (fareCapping.percentageValue == 0f) {
                    itemView.constraintLayout.foreground = ColorDrawable(
                        ContextCompat.getColor(itemView.context,
                            R.color.selectionBackgroundColor
                        )
                    )
                    itemView.statusTextView.text = formattedFareCappingSpanText(itemView.context,
                        itemView.context.getString(R.string.fare_capping_ride_free)
                    )
                } else {
                    // Clears the tint a recycled row may still carry from a free-ride item.
                    itemView.constraintLayout.foreground = null
                    // With no missing value, the status text is not written.
                    fareCapping.missingValue?.let { missingValue ->
                        val formattedText = formattedFareCappingSpanText(itemView.context,
                            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(missingValue))
                        formattedText.append(" ")
                        val foregroundNavy = ForegroundColorSpan(itemView.context.getColor(R.color.orgCollectionPrimaryTextColor))
                        // The suffix starts after the space, so its navy span covers only the
                        // "until you ride free" phrase.
                        val startIndex = formattedText.length
                        formattedText.append(itemView.context.getString(R.string.fare_capping_until_you_ride_free))
                        formattedText.setSpan(foregroundNavy, startIndex, formattedText.length, SPAN_INCLUSIVE_INCLUSIVE)
                        itemView.statusTextView.text = formattedText
                    }
                }
            }
        }
    }
}
