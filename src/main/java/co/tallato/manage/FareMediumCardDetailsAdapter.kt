/*
 * Shows the menu entries of a fare medium card as themed rows and forwards each tap to a callback.
 * The constructor and updateMenuItem both rebuild the internal list through filterAndAddMenuItem,
 * so the adapter holds only items whose shouldHide is false. A tap on a row passes that item's
 * action screen and title to ItemClickCallback.showScreen.
 */
package co.tallato.manage

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R.id
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.tgt.R

class FareMediumCardDetailsAdapter
    (
    private val confHelper: ConfHelper,
    private val callback: ItemClickCallback,
    menuItems: List<MenuItem>
)
    : RecyclerView.Adapter<FareMediumCardDetailsAdapter.FareMediumCardDetailsViewHolder>() {

    // Filtered copy that positions and getItemCount refer to, not the list passed in.
    private val menuItems: MutableList<MenuItem> = mutableListOf()

    init {
        setHasStableIds(true)
        filterAndAddMenuItem(menuItems)
    }

    // Clearing first makes this a full replacement, e.g. 5 items with 2 hidden leave 3 rows.
    private fun filterAndAddMenuItem(menuItems: List<MenuItem>) {
        this.menuItems.clear()
        this.menuItems.addAll(menuItems.filter { item ->
            !item.shouldHide
        })
    }

    override fun getItemCount(): Int = this.menuItems.size

    fun updateMenuItem(menuItems: List<MenuItem>) {
        filterAndAddMenuItem(menuItems)
        // A full refresh is used because the filtered list can change in length and order.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FareMediumCardDetailsViewHolder, position: Int) {
        holder.bind(menuItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareMediumCardDetailsViewHolder {
        return FareMediumCardDetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fare_media_card_details_item, parent, false))
    }

    // The id is the position itself, so after an update the same id can refer to a different menu
    // item.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class FareMediumCardDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(menuItem: MenuItem) {
            val linearLayout = itemView.findViewById<LinearLayout>(id.linearLayoutFareMediaCardDetailsItem)
            linearLayout.setBackgroundColor(confHelper.dataThemeBackgroundColor)
            val itemName = itemView.findViewById<TextView>(id.cardDetailsItemName)
            itemName.setTextColor(confHelper.dataThemePrimaryTextColor)
            val arrow = itemView.findViewById<ImageView>(id.arrow)
            // Colours come from ConfHelper on every bind, so recycled rows always get the current
            // theme.
            arrow.imageTintList=ColorStateList.valueOf(confHelper.dataThemeAccentColor)
            itemName.text=menuItem.title
            linearLayout.setOnClickListener {
                // When action is null the screen argument is null; the title is passed unchanged.
                callback.showScreen(menuItem.action?.screen, menuItem.title)
            }
        }

    }

    // Implemented by the screen that owns this adapter to open the chosen screen.
    interface ItemClickCallback {
        fun showScreen(itemType: String?, title: String?)
    }
}
