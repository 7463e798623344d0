/*
 * Bare RecyclerView holder type for a product row, declaring no fields of its own.
 */
package co.tallato.buy_tickets;

import androidx.recyclerview.widget.RecyclerView;

class ProductViewHolder extends RecyclerView.ViewHolder {

    protected ProductViewHolder() {
        super(null);
    }
}
