/*
 * Lets a DiffUtil-backed list match fare caps across updates, so that only changed rows are
 * redrawn.
 */
package co.tallato.init_fare_capping

import androidx.recyclerview.widget.DiffUtil
import co.tallato.domain.model.init_fare_capping.InitFareCapping

/** The same cap is the same pot. */
class InitFareCappingDiffCallback : DiffUtil.ItemCallback<InitFareCapping>() {
    /**
     * The same potId means the same row, even when the row's other values changed.
     */
    override fun areItemsTheSame(oldItem: InitFareCapping, newItem: InitFareCapping) = oldItem.potId == newItem.potId

    /**
     * The row is redrawn only when equals reports a difference.
     */
    override fun areContentsTheSame(oldItem: InitFareCapping, newItem: InitFareCapping) = oldItem == newItem
}
