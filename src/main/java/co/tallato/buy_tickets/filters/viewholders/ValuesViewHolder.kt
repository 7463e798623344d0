/*
 * Binds one filter Value into a card showing its name, short description and an optional logo, and
 * forwards taps on the card to clickListener. After layout it collapses texts that together run
 * past two lines and shows a toggle that switches both texts between single-line and unlimited
 * lines.
 */
package co.tallato.buy_tickets.filters.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.R
import co.tallato.domain.model.store.filter.Value

import com.bumptech.glide.Glide

internal class ValuesViewHolder(itemView: View, val clickListener: ((Value) -> Unit)) :
    RecyclerView.ViewHolder(itemView) {
    @SuppressLint("NewApi")
    fun bind(value: Value) {
        // Each part is hidden when its text or URL is null or empty and shown again otherwise,
        // because a recycled view may carry the state of an earlier value.
        if (value.shortDescription.isNullOrEmpty()) {

            itemView.findViewById<TextView>(R.id.tvShortDescription).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvShortDescription).text = value.shortDescription
            itemView.findViewById<TextView>(R.id.tvShortDescription).visibility = View.VISIBLE
        }

        if (value.value.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvFilterName).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvFilterName).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvFilterName).text = value.value
        }

        if (value.imageUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.filterLogo).visibility = View.GONE
            itemView.findViewById<View>(R.id.line1).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.line1).visibility = View.VISIBLE
            // Glide loads the image asynchronously with a fade-in; the line1 divider is shown only
            // together with the logo.
            Glide.with(itemView.context).load(value.imageUrl).animate(android.R.anim.fade_in)
                .into(itemView.findViewById<ImageView>(R.id.filterLogo))
            itemView.findViewById<ImageView>(R.id.filterLogo).visibility = View.VISIBLE
        }
        this.itemView.setOnClickListener { clickListener.invoke(value) }

        // Turning single-line off lifts any limit a recycled row got from the toggle, so the
        // posted check measures full line counts.
        itemView.findViewById<TextView>(R.id.tvFilterName).isSingleLine = false
        itemView.findViewById<TextView>(R.id.tvShortDescription).isSingleLine = false

        // Once laid out, collapse long texts and show the expand toggle
        itemView.findViewById<TextView>(R.id.tvShortDescription).post {

            // Example: a two-line name and a three-line description total 5 lines, so the toggle
            // appears and the last branch limits each text to one line.
            if (itemView.findViewById<TextView>(R.id.tvFilterName).lineCount + itemView.findViewById<TextView>(R.id.tvShortDescription).lineCount > 2) {
                itemView.findViewById<LinearLayout>(R.id.showLL)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvFilterName).maxLines = 1
                // A zero line count means that text laid out no lines, so the other text is given
                // two lines instead.
                if (itemView.findViewById<TextView>(R.id.tvShortDescription).lineCount == 0) {
                    itemView.findViewById<TextView>(R.id.tvFilterName).maxLines = 2
                    itemView.findViewById<TextView>(R.id.tvShortDescription).maxLines = 1
                } else if (itemView.findViewById<TextView>(R.id.tvFilterName).lineCount == 0) {
                    itemView.findViewById<TextView>(R.id.tvShortDescription).maxLines = 2
                } else {
                    itemView.findViewById<TextView>(R.id.tvShortDescription).maxLines = 1
                }

            } else {
                itemView.findViewById<LinearLayout>(R.id.showLL)?.visibility = View.GONE
            }

        }

        itemView.findViewById<LinearLayout>(R.id.showLL).setOnClickListener {
            // After the posted clamp, at least one text has maxLines 1, so the first tap expands;
            // isSingleLine = false lifts both limits, so the next tap sees both above 1, collapses
            // them and turns the arrow back to 0 degrees.
            if (itemView.findViewById<TextView>(R.id.tvShortDescription).maxLines > 1 && itemView.findViewById<TextView>(R.id.tvFilterName).maxLines > 1){
                itemView.findViewById<TextView>(R.id.tvShortDescription).isSingleLine = true
                itemView.findViewById<ImageView>(R.id.imageViewShow).rotation=0f
                itemView.findViewById<TextView>(R.id.tvFilterName).isSingleLine = true

            }else{
                itemView.findViewById<TextView>(R.id.tvShortDescription).isSingleLine = false
                itemView.findViewById<ImageView>(R.id.imageViewShow).rotation=180f
                itemView.findViewById<TextView>(R.id.tvFilterName).isSingleLine = false
            }
        }

    }
}
