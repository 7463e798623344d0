/*
 * Holds the views of one product card so an adapter can fill and wire them without repeated
 * lookups. The constructor passes the holder and its item view to ButterKnife.bind once per
 * holder. RecyclerView reuses holders, so anything set on these views carries over to the next
 * position unless it is bound again.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A product card of the store and the cart: the views its binding looks up, and the position it
 * was bound at.
 */
class ProductNewViewHolder extends RecyclerView.ViewHolder {

    LinearLayout linearLayoutProduct;
    CardView cardViewProductCard;
    TextView textViewProductAmount;
    TextView textViewProductName;
    TextView textViewProductShortDescription;
    Button buttonProductAddToCart;
    TextView textViewLongDescription;
    ImageView imageViewShowLongDesc;
    ImageButton buttonPlus;
    ImageButton buttonMinus;
    TextView textViewQuantity;
    RelativeLayout relativeLayoutGooglePay;
    Button buttonBuyNow;
    ImageView imageViewProductLogo;
    LinearLayout linearLayoutBuyButton;
    ConstraintLayout relativeLayoutDeleteButton;
    Button buttonDelete;
    TextView textViewProductOriginDestination;
    SwitchCompat subscribe;
    TextView subscribeText;
    TextInputEditText licenseNoET;
    TextInputLayout licenseNoInputLayout;
    TextInputEditText spotNoET;
    TextInputLayout spotNoInputLayout;
    TextView licence_spot_no;

    /**
     * Starts at 0 and is never updated in this class, so it means nothing until the binding code
     * writes it.
     */
    int boundPosition;

    ProductNewViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
