/*
 * Inflates the summary row layout into itself and fills it from one TotalDetails, giving all four
 * text views the same colour.
 */
package co.tallato.shopping_cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.tallato.tgt.R

/**
 * A row of an order summary: quantity, title with its origin and destination line below, price
 * (hidden when there is none).
 */
class TotalDetailsItemView(context: Context, details: TotalDetails) : LinearLayout(context) {

    init {
        // Attaching to this LinearLayout puts the layout's views inside it, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.total_details_item, this, true)
        val quantity = findViewById<TextView>(R.id.totalDetailsQuantity)
        val title = findViewById<TextView>(R.id.totalDetailsTitle)
        val originDestination = findViewById<TextView>(R.id.totalDetailsOriginDestination)
        val price = findViewById<TextView>(R.id.totalDetailsPrice)
        listOf(quantity, title, originDestination, price).forEach { it.setTextColor(details.textColor) }
        quantity.text = details.quantity
        title.text = details.title
        originDestination.text = details.originDestination
        // The origin-destination line hides when null or empty, but the price hides only when
        // null, so an empty price string keeps its view visible.
        originDestination.visibility = if (details.originDestination.isNullOrEmpty()) View.GONE else View.VISIBLE
        price.text = details.price
        price.visibility = if (details.price == null) View.GONE else View.VISIBLE
    }
}
