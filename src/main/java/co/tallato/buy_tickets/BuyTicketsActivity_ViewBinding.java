/*
 * Binds the ImageView with id iv_animate_dest into BuyTicketsActivity, on top of the bindings
 * MasterActivity_ViewBinding makes, and clears it again on unbind.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import co.tallato.base.MasterActivity_ViewBinding;
import co.tallato.tgt.R;

public class BuyTicketsActivity_ViewBinding extends MasterActivity_ViewBinding {
  private BuyTicketsActivity target;

  public BuyTicketsActivity_ViewBinding(BuyTicketsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageViewAnimationDestination = Utils.findRequiredViewAsType(source, R.id.iv_animate_dest, "field 'imageViewAnimationDestination'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyTicketsActivity target = this.target;
    // Because target is cleared here, a second unbind call fails with IllegalStateException
    // instead of running the super unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAnimationDestination = null;

    super.unbind();
  }
}
