/*
 * Turns a list of FareCapping records into styled rows for a RecyclerView. The constructor
 * converts every record once, up front, into a FareCappingBindingData with spannable title and
 * status text and formatted cycle dates. Binding later only reads that list. getItemViewType picks
 * one of three layouts from the current and target quantities, and onCreateViewHolder inflates the
 * matching binding. Each holder then passes its binding data to the layout through one data
 * binding variable. Nothing in this class changes the list after construction, so showing new data
 * takes a new adapter.
 */
package co.tallato.fare_capping

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import co.tallato.BR
import co.tallato.data.util.Utils
import co.tallato.databinding.ItemFareCapInProgressBinding
import co.tallato.databinding.ItemFareCapStateCompleteBinding
import co.tallato.databinding.ItemFareCapStateNoProgressBinding
import co.tallato.domain.model.fare_capping.FareCapping
import co.tallato.domain.model.fare_capping.FareCappingBindingData
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R

internal class FareCappingAdapter(
    private val context: Context?,
    private val confHelper: ConfHelper,
    fareCappingList: List<FareCapping>
) : RecyclerView.Adapter<FareCappingAdapter.BaseFareCapViewHolder>() {

    /**
     * Built eagerly from the constructor list, with one entry per record in the same order, so
     * adapter positions match the input list.
     */
    private var bindingDataList: MutableList<FareCappingBindingData> =
        fareCappingList.map { toBindingData(it) }.toMutableList()

    /**
     * With a null context both spannable texts stay empty, because their colours and the "of"
     * string come from resources. Counts, description and dates are filled either way.
     */
    private fun toBindingData(fareCapping: FareCapping): FareCappingBindingData {
        var title: SpannableStringBuilder = SpannableStringBuilder()
        (context)?.let {
            val relatedOrganizations = confHelper.childOrganizations
            // The organization line is added only when the configuration has child organizations
            // and the record has a non-empty name. It is bold and accent-coloured and ends with a
            // newline, so the type goes on a second line.
            if (!(relatedOrganizations.isNullOrEmpty()) && fareCapping.organizationName.isNotEmpty()) {
                val boldSpanForOrgName: StyleSpan? = StyleSpan(Typeface.BOLD)
                // Both start indexes are read before the append, so the spans cover exactly the
                // appended name. The title is still empty here, so both indexes are 0.
                val startIndexOfBoldStyle: Int = title.length
                val color: Int = context.getColor(R.color.orgAccentBackgroundColor)
                val foregroundColorSpanForOrgName = ForegroundColorSpan(color)
                val startIndexOfColor: Int = title.length
                title.append(fareCapping.organizationName)
                // An exclusive end means text appended later, such as the newline, does not take
                // on the span.
                title.setSpan(foregroundColorSpanForOrgName, startIndexOfColor, title.length, SPAN_INCLUSIVE_EXCLUSIVE)
                title.setSpan(boldSpanForOrgName, startIndexOfBoldStyle, title.length, SPAN_INCLUSIVE_EXCLUSIVE)
                title.append("\n")
            }

            // The type is always appended in the primary text colour, after the organization line
            // if one was added.
            val color: Int = context.getColor(R.color.orgCollectionPrimaryTextColor)
            val foregroundColorSpanForOrgName = ForegroundColorSpan(color)
            val startIndexOfColor: Int = title.length
            title.append(fareCapping.type)
            title.setSpan(foregroundColorSpanForOrgName, startIndexOfColor, title.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val currentQuantity: Int = fareCapping.currentQuantity
        val targetQuantity: Int = fareCapping.targetQuantity
        val description: String? = fareCapping.description
        var statusMessage: SpannableStringBuilder = SpannableStringBuilder()
        (context)?.let {
            val boldSpanForCurrentQuantity: StyleSpan? = StyleSpan(Typeface.BOLD)
            val startIndexOfBoldStyle: Int = statusMessage.length
            val color: Int = context.getColor(R.color.orgAccentBackgroundColor)
            val foregroundColorSpanForCurrentQuantity = ForegroundColorSpan(color)
            val startIndexOfColor: Int = statusMessage.length
            // The status is built as count, the "of" string, target, then the plural pass text.
            // For example, current 3 and target 10 give "3 <of> 10 <pass text>": both numbers are
            // bold and accent-coloured, and the words are in the primary colour.
            statusMessage.append(fareCapping.currentQuantity.toString()+" ")
            statusMessage.setSpan(foregroundColorSpanForCurrentQuantity, startIndexOfColor, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)
            statusMessage.setSpan(boldSpanForCurrentQuantity, startIndexOfBoldStyle, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)

            val defaultForegroundColor: Int = context.getColor(R.color.orgCollectionPrimaryTextColor)
            val defaultForegroundColorSpanForOf = ForegroundColorSpan(defaultForegroundColor)
            val startIndexForDefaultForegroundColor: Int = statusMessage.length
            statusMessage.append(context.getString(R.string.fare_capping_of)+" ")
            statusMessage.setSpan(defaultForegroundColorSpanForOf, startIndexForDefaultForegroundColor, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)

            val boldSpanForTargetQuantity: StyleSpan? = StyleSpan(Typeface.BOLD)
            val startIndexOfBoldStyleForTargetQuantity: Int = statusMessage.length
            val colorForTargetQuantity: Int = context.getColor(R.color.orgAccentBackgroundColor)
            val foregroundColorSpanForTargetQuantity = ForegroundColorSpan(colorForTargetQuantity)
            val startIndexOfColorForTargetQuantity: Int = statusMessage.length
            statusMessage.append(fareCapping.targetQuantity.toString()+" ")
            statusMessage.setSpan(foregroundColorSpanForTargetQuantity, startIndexOfColorForTargetQuantity, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)
            statusMessage.setSpan(boldSpanForTargetQuantity, startIndexOfBoldStyleForTargetQuantity, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)

            val defaultForegroundColorForTargetQuantity: Int = context.getColor(R.color.orgCollectionPrimaryTextColor)
            val defaultForegroundColorSpanPass = ForegroundColorSpan(defaultForegroundColorForTargetQuantity)
            val startIndexForDefaultForegroundColorPublicTicket: Int = statusMessage.length
            statusMessage.append(context.getString(R.string.fare_capping_pass_used_plural))
            statusMessage.setSpan(defaultForegroundColorSpanPass, startIndexForDefaultForegroundColorPublicTicket, statusMessage.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val cycleStartTime: String = fareCapping.cycleStartTime
        val cycleEndTime = fareCapping.cycleEndTime
        // If the server date conversion returns null, 0 milliseconds is formatted instead. A null
        // formatted result becomes an empty string.
        val formattedCycleStartTime = confHelper.getFormattedDateAndTime(
            Utils.convertToCalendarFormServer(cycleStartTime)?.timeInMillis ?: 0L
        ) ?: ""
        val formattedCycleEndTime = confHelper.getFormattedDateAndTime(
            Utils.convertToCalendarFormServer(cycleEndTime)?.timeInMillis ?: 0L
        ) ?: ""
        // Extra info entries are separated by a blank line. An empty list gives an empty string.
        val moreInfo = fareCapping.moreInfo.joinToString("\n\n")
        return FareCappingBindingData(
            title,
            currentQuantity,
            targetQuantity,
            statusMessage,
            description ?: "",
            formattedCycleStartTime,
            formattedCycleEndTime,
            moreInfo
        )
    }

    /**
     * The zero check comes first, so current 0 with target 0 shows as no progress (0) rather than
     * complete. Current 5 with target 5 gives complete (2), and current 2 with target 5 gives in
     * progress (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            bindingDataList[position].currentQuantity == 0 -> {
                0 //no progress
            }
            bindingDataList[position].currentQuantity >=
                    bindingDataList[position].targetQuantity -> 2 //complete progress
            else -> {
                1 //in progress
            }
        }
    }

    override fun getItemCount(): Int {
        return bindingDataList.size
    }

    /**
     * Type values must match getItemViewType, and any value other than 0 or 1 gets the complete
     * layout. Rows are inflated with attachToParent false because RecyclerView attaches them
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFareCapViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemFareCapStateNoProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyProgressViewHolder(binding)
            }
            1 -> {
                val binding = ItemFareCapInProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InProgressViewHolder(binding)
            }
            else -> {
                val binding = ItemFareCapStateCompleteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CompleteProgressViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseFareCapViewHolder, position: Int) {
        holder.bind(bindingDataList[position])
    }

    /**
     * All three holders share this bind and differ only in their layout binding. Each layout must
     * declare the fareCapBindingData variable, or setVariable has no effect.
     */
    abstract class BaseFareCapViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        open fun bind(fareCapBindingData: FareCappingBindingData) {
            binding.apply {
                // data binding variable id of the item's binding data
                setVariable(BR.fareCapBindingData, fareCapBindingData)
                // Applies the bindings immediately, so a recycled row does not briefly show the
                // previous record's values.
                executePendingBindings()
            }
        }
    }

    class EmptyProgressViewHolder(binding: ItemFareCapStateNoProgressBinding) :
        BaseFareCapViewHolder(binding)

    class InProgressViewHolder(binding: ItemFareCapInProgressBinding) :
        BaseFareCapViewHolder(binding)

    class CompleteProgressViewHolder(binding: ItemFareCapStateCompleteBinding) :
        BaseFareCapViewHolder(binding)

}
