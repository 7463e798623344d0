/*
 * Holds the views of one fare-medium card in a RecyclerView list and fills its row container with
 * ticket rows. The caller hands over the fare-medium list with setPasses. It then calls
 * addSingleItemRow once per row type, which appends a SingleItemRowHolder bound to the fare medium
 * at the given index. removeRows empties the container so the card can be rebuilt. The injected
 * ConfHelper supplies the theme background colour that is applied to the container when the holder
 * is created.
 */
package co.tallato.use_tickets.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.config.RowType
import co.tallato.tgt.R
import co.tallato.use_tickets.passview.SingleItemRowHolder
import javax.inject.Inject

class FareMediumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @Inject
    lateinit var confHelper: ConfHelper
    val blockedMessageBanner: LinearLayout
    private val card: CardView
    private val rowContainer: LinearLayout
    val productImage: ImageView
    /**
     * Starts empty, so addSingleItemRow adds nothing until setPasses has run.
     */
    private var passes: MutableList<FareMedium> = ArrayList()
    init {
        blockedMessageBanner = itemView.findViewById(R.id.cardBlockedMessageBanner)
        card = itemView.findViewById(R.id.card)
        rowContainer = itemView.findViewById(R.id.single_product)
        productImage = itemView.findViewById(R.id.iv_product_logo)
        // Injection must come before the next line, because confHelper is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        CustomerMobileApp.getComponent().inject(this)
        rowContainer.setBackgroundColor(confHelper.dataThemeBackgroundColor)
    }
    /**
     * Method to add ticket row to card view linearLayout
     *
     * @param type row type of the ticket row
     */
    fun addSingleItemRow(type: RowType?, position: Int) {
        // Adds nothing for a null type, an empty list or position -1; for example, position 2 with
        // three fare media binds the third one and appends its row below any rows already added.
        if (type != null) {
            if (!passes.isEmpty()) {
                if (position != -1) {
                    val singleItemRowHolder = SingleItemRowHolder(type, card)
                    singleItemRowHolder.bindFareMedium(passes[position])
                    rowContainer.addView(singleItemRowHolder.view)
                }
            }
        }
    }
    /**
     * Remove all the rows from the container
     */
    fun removeRows() {
        rowContainer.removeAllViews()
    }

    fun setPasses(passes: MutableList<FareMedium>) {
        this.passes = passes
    }

}
