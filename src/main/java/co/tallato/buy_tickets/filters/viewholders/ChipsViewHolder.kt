/*
 * Builds a titled group of checkable chips, one for each value in a FilterResult, styled with
 * ConfHelper's accent color. A chip whose uuid matches the first applied filter starts out checked
 * and filled with the accent color. Tapping a chip fills it and sends filterClickListener a new
 * AppliedFilter built from the filter's fields and the chip's uuid tag, together with false.
 * Whenever the group's checked state changes, every chip is reset to a white background with
 * accent text.
 */
package co.tallato.buy_tickets.filters.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.tallato.R
import co.tallato.domain.model.store.filter.FilterResult
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.post_body.AppliedFilter

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChipsViewHolder(
    itemView: View,
    val confHelper: ConfHelper,
    private val filterClickListener: (FilterResult, AppliedFilter, Boolean) -> Unit

) : BaseFilterViewHolder(itemView) {


    override fun bind(filterResult: FilterResult) {
        // The holder is reused across rows, so the chips from the previous binding must be removed
        // before new ones are added.
        itemView.findViewById<ChipGroup>(R.id.chipGroupView).invalidate()
        itemView.findViewById<ChipGroup>(R.id.chipGroupView).removeAllViews()
        itemView.findViewById<ChipGroup>(R.id.chipGroupView).removeAllViewsInLayout()
        itemView.findViewById<TextView>(R.id.titleTv).text = filterResult.displayName?.uppercase()
            itemView.findViewById<TextView>(R.id.titleTv).setTextColor(confHelper.backgroundThemePrimaryTextColor)



        filterResult.values?.forEach { value ->
                val chip =
                    Chip(itemView.findViewById<ChipGroup>(R.id.chipGroupView).context)
                chip.text = value.value
                chip.isCheckable = true
                // With no check icon, the checked state is shown only through the background and
                // text colors.
                chip.checkedIcon = null
                chip.chipStrokeColor =
                    ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)

                chip.chipBackgroundColor =
                    ColorStateList.valueOf(
                        chip.resources.getColor(co.tallato.tgt.R.color.white)
                    )
                chip.setTextColor(
                    ColorStateList.valueOf(
                        confHelper.backgroundThemeAccentColor
                    )
                )
                // chipStrokeWidth is measured in pixels, so the outline is 3 px on every screen
                // density.
                chip.chipStrokeWidth = 3f
                // The value uuid is stored on the chip and read back as a String? when the chip is
                // clicked.
                chip.tag = value.uuid
                // CompoundButton toggles its checked state before it calls the click listener. So
                // the group-wide reset below runs first, and this handler then recolors only the
                // tapped chip.
                chip.setOnClickListener {
                    chip.chipBackgroundColor =
                        ColorStateList.valueOf(
                            confHelper.backgroundThemeAccentColor
                        )
                    chip.setTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(chip.context, co.tallato.tgt.R.color.white)
                        )
                    )
                    // The filter's uuid, the chip's uuid, display name, type and name fill the
                    // middle arguments, and the three remaining positions get empty strings.
                    filterClickListener(
                        filterResult, AppliedFilter(
                            "",
                            "",
                            filterResult.uuid,
                            chip.tag as String?,
                            filterResult.displayName,
                            filterResult.type,
                            filterResult.name,
                            ""
                        ), false
                    )
                }

                // Only the first applied filter's uuid is compared, so one value is pre-checked
                // unless values repeat a uuid.
                if (filterResult.appliedFilters?.isNotEmpty() == true) {
                    if (value.uuid == filterResult.appliedFilters?.first()?.uuid) {
                        chip.isChecked = true
                        chip.chipBackgroundColor =
                            ColorStateList.valueOf(
                                confHelper.backgroundThemeAccentColor
                            )
                        chip.setTextColor(
                            ColorStateList.valueOf(
                                chip.resources.getColor(co.tallato.tgt.R.color.white)
                            )
                        )
                    }
                }


                itemView.findViewById<ChipGroup>(R.id.chipGroupView).addView(chip)
            }
        // The listener is registered after the chips are added, and it resets every chip to the
        // unselected colors on any checked change.
        itemView.findViewById<ChipGroup>(R.id.chipGroupView)
            .setOnCheckedChangeListener { chipGroup, _ ->
                run {
                    for (i in 0 until chipGroup.childCount) {
                        // The cast relies on this group holding only the chips added above.
                        val chip = chipGroup.getChildAt(i) as Chip
                        chip.chipBackgroundColor =
                            ContextCompat.getColorStateList(chip.context, co.tallato.tgt.R.color.white)
                        chip.setTextColor( ColorStateList.valueOf(confHelper.backgroundThemeAccentColor))

                    }
                }
            }
    }
}
