/*
 * Binding entry for ProductViewHolder that requires the ll_single_product LinearLayout under the
 * source view and keeps no bound fields; its unbind guards on target like the other bindings.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.tgt.R;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    Utils.findRequiredViewAsType(source, R.id.ll_single_product, "field 'linearLayoutProduct'", LinearLayout.class);
    throw null;
  }
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
