package co.tallato.shopping_cart

import android.graphics.Color

/**
 * One line of an order summary: quantity ("2x"), title, an optional origin and destination line
 * and an optional price, in one text colour.
 */
class TotalDetails private constructor(
        val title: String?,
        val price: String?,
        val quantity: String?,
        val originDestination: String?,
        val textColor: Int
) {

    class Builder {
        private var title: String? = null
        private var price: String? = null
        private var quantity: String? = null
        private var originDestination: String? = null
        private var textColor: Int = Color.BLACK

        fun setTitle(title: String?) = apply { this.title = title }
        fun setPrice(price: String?) = apply { this.price = price }
        fun setQuantity(quantity: String?) = apply { this.quantity = quantity }
        fun setOriginDestination(originDestination: String?) = apply { this.originDestination = originDestination }
        fun setTextColor(textColor: Int) = apply { this.textColor = textColor }
        fun build() = TotalDetails(title, price, quantity, originDestination, textColor)
    }
}
