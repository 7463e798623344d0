/*
 * Lists ticket storage rows. setItems copies the given list into items and redraws every row, and
 * onBindViewHolder fills each row's name and icon from one TicketStorageData, colouring both from
 * ConfHelper. A tap on the icon hands the clicked view and that row's data to the handler, which
 * decides what happens.
 */
package co.tallato.ticket_storage

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.base.BaseHandler
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import co.tallato.tgt.R

/**
 * The passes kept in one place (this phone or the cloud). Each row's icon moves its pass to
 * targetType, or tells why the pass is locked.
 */
class TicketStorageAdapter(
    private val confHelper: ConfHelper,
    private val targetType: TicketStorageTargetType,
    private val handler: BaseHandler<TicketStorageData>
) : RecyclerView.Adapter<TicketStorageAdapter.ViewHolder>() {

    private val items = mutableListOf<TicketStorageData>()

    fun setItems(items: List<TicketStorageData>?) {
        this.items.clear()
        // A null list leaves the adapter empty instead of failing.
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ticket_storage_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        // Falls back to productLabelName when labelName is null; with no pass at all, the text is
        // set to null.
        holder.name.text = data.pass?.labelName ?: data.pass?.productLabelName
        holder.name.setTextColor(confHelper.collectionThemePrimaryTextColor)
        // A custom message always shows the lock icon, whatever targetType is. Otherwise the icon
        // shows the side the pass would move to.
        holder.icon.setImageResource(when {
            data.iconCustomMessage != null -> R.drawable.locked_material
            targetType == TicketStorageTargetType.TYPE_CLOUD -> R.drawable.ic_move_to_cloud
            else -> R.drawable.ic_move_to_device
        })
        holder.icon.imageTintList = ColorStateList.valueOf(confHelper.collectionThemeSecondaryTextColor)
        holder.icon.setOnClickListener { handler.onClick(it, data) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.ticketName)
        val icon: ImageView = itemView.findViewById(R.id.ticketIcon)
    }
}
