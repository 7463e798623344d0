/*
 * Binds the twenty-five views of a product card into ProductNewViewHolder and clears them on
 * unbind. The constructor looks up each id under the source view and assigns it to the holder
 * field with the expected type. unbind nulls the same fields once and refuses a second call. A
 * field added to the holder needs both a matching lookup here and a matching reset in unbind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.tgt.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProductNewViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; after that it is null and marks this binding as
   * spent.
   */
  private ProductNewViewHolder target;

  /**
   * source must already be the inflated card layout, since every lookup is required and a missing
   * id stops construction.
   */
  public ProductNewViewHolder_ViewBinding(ProductNewViewHolder target, View source) {
    this.target = target;

    // The quoted field description appears in the exception text if the id is missing or the view
    // has another type, which points at the holder field involved.
    target.linearLayoutProduct = Utils.findRequiredViewAsType(source, R.id.ll_single_product, "field 'linearLayoutProduct'", LinearLayout.class);
    target.cardViewProductCard = Utils.findRequiredViewAsType(source, R.id.cv_product_card, "field 'cardViewProductCard'", CardView.class);
    target.textViewProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_product_amount, "field 'textViewProductAmount'", TextView.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewProductShortDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_short_description, "field 'textViewProductShortDescription'", TextView.class);
    target.buttonProductAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_product_add_to_cart, "field 'buttonProductAddToCart'", Button.class);
    target.textViewLongDescription = Utils.findRequiredViewAsType(source, R.id.textViewLongDescription, "field 'textViewLongDescription'", TextView.class);
    target.imageViewShowLongDesc = Utils.findRequiredViewAsType(source, R.id.imageViewShowLongDesc, "field 'imageViewShowLongDesc'", ImageView.class);
    target.buttonPlus = Utils.findRequiredViewAsType(source, R.id.buttonPlus, "field 'buttonPlus'", ImageButton.class);
    target.buttonMinus = Utils.findRequiredViewAsType(source, R.id.buttonMinus, "field 'buttonMinus'", ImageButton.class);
    target.textViewQuantity = Utils.findRequiredViewAsType(source, R.id.textViewQuantity, "field 'textViewQuantity'", TextView.class);
    // The Google Pay field is bound from the buttonGooglePay id but typed as RelativeLayout, so
    // the view with that id must be a RelativeLayout.
    target.relativeLayoutGooglePay = Utils.findRequiredViewAsType(source, R.id.buttonGooglePay, "field 'relativeLayoutGooglePay'", RelativeLayout.class);
    target.buttonBuyNow = Utils.findRequiredViewAsType(source, R.id.buttonBuyNow, "field 'buttonBuyNow'", Button.class);
    target.imageViewProductLogo = Utils.findRequiredViewAsType(source, R.id.iv_product_logo, "field 'imageViewProductLogo'", ImageView.class);
    target.linearLayoutBuyButton = Utils.findRequiredViewAsType(source, R.id.ll_buy_button_layout, "field 'linearLayoutBuyButton'", LinearLayout.class);
    // relativeLayoutDeleteButton is typed as ConstraintLayout, so the rl_delete_button_layout view
    // must be a ConstraintLayout or binding fails.
    target.relativeLayoutDeleteButton = Utils.findRequiredViewAsType(source, R.id.rl_delete_button_layout, "field 'relativeLayoutDeleteButton'", ConstraintLayout.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'buttonDelete'", Button.class);
    target.textViewProductOriginDestination = Utils.findRequiredViewAsType(source, R.id.tv_product_origin_destination, "field 'textViewProductOriginDestination'", TextView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", SwitchCompat.class);
    target.subscribeText = Utils.findRequiredViewAsType(source, R.id.subscribe_text, "field 'subscribeText'", TextView.class);
    // The licence and spot number inputs are bound both as edit texts and as their enclosing input
    // layouts, so the holder can reach both the text field and its wrapper.
    target.licenseNoET = Utils.findRequiredViewAsType(source, R.id.licenseNo, "field 'licenseNoET'", TextInputEditText.class);
    target.licenseNoInputLayout = Utils.findRequiredViewAsType(source, R.id.licenseNoInputLayout, "field 'licenseNoInputLayout'", TextInputLayout.class);
    target.spotNoET = Utils.findRequiredViewAsType(source, R.id.spotNo, "field 'spotNoET'", TextInputEditText.class);
    target.spotNoInputLayout = Utils.findRequiredViewAsType(source, R.id.spotNoInputLayout, "field 'spotNoInputLayout'", TextInputLayout.class);
    target.licence_spot_no = Utils.findRequiredViewAsType(source, R.id.tv_licence_spot_no, "field 'licence_spot_no'", TextView.class);
  }
  /**
   * This class implements Unbinder directly, so unlike the activity binding there is no super
   * unbind to call.
   */
  @Override
  public void unbind() {
    ProductNewViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets follow the same order as the lookups and cover every bound field, so the holder keeps
    // no view references after unbind.
    target.linearLayoutProduct = null;
    target.cardViewProductCard = null;
    target.textViewProductAmount = null;
    target.textViewProductName = null;
    target.textViewProductShortDescription = null;
    target.buttonProductAddToCart = null;
    target.textViewLongDescription = null;
    target.imageViewShowLongDesc = null;
    target.buttonPlus = null;
    target.buttonMinus = null;
    target.textViewQuantity = null;
    target.relativeLayoutGooglePay = null;
    target.buttonBuyNow = null;
    target.imageViewProductLogo = null;
    target.linearLayoutBuyButton = null;
    target.relativeLayoutDeleteButton = null;
    target.buttonDelete = null;
    target.textViewProductOriginDestination = null;
    target.subscribe = null;
    target.subscribeText = null;
    target.licenseNoET = null;
    target.licenseNoInputLayout = null;
    target.spotNoET = null;
    target.spotNoInputLayout = null;
    target.licence_spot_no = null;
  }
}
