/*
 * Copies the views of one pass row from its inflated layout into the matching fields of a
 * SingleItemRowHolder, and later clears them. The constructor looks up each id in the given source
 * view with ButterKnife's optional lookup, so a layout that lacks an id leaves that field null
 * instead of failing. unbind nulls the same fields and may run only once per binding.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.tgt.R;
import co.tallato.widgets.LoadingTextView;

public final class SingleItemRowHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null here means the bindings were already cleared.
   */
  private SingleItemRowHolder target;

  public SingleItemRowHolder_ViewBinding(SingleItemRowHolder target, View source) {
    this.target = target;

    // An optional lookup returns null when this id is not in the row's layout, so holder code must
    // null-check each of these fields; a view of another class fails with the quoted field name in
    // the message.
    target.textPassItem = Utils.findOptionalViewAsType(source, R.id.text_pass_item, "field 'textPassItem'", TextView.class);
    target.textPassValue = Utils.findOptionalViewAsType(source, R.id.text_pass_value, "field 'textPassValue'", TextView.class);
    target.textPassImage = Utils.findOptionalViewAsType(source, R.id.text_pass_image, "field 'textPassImage'", ImageView.class);
    target.singleItemPassRoot = Utils.findOptionalViewAsType(source, R.id.single_item_pass_root, "field 'singleItemPassRoot'", FrameLayout.class);
    target.metaPassItemLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_left, "field 'metaPassItemLeft'", LinearLayout.class);
    target.metaPassItemHeaderLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_header_left, "field 'metaPassItemHeaderLeft'", TextView.class);
    // The value and sub-value views are bound as the custom LoadingTextView type, so the layout
    // must use that class for these ids.
    target.metaPassItemValueLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_value_left, "field 'metaPassItemValueLeft'", LoadingTextView.class);
    target.metaPassItemSubValueLeft = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_sub_value_left, "field 'metaPassItemSubValueLeft'", LoadingTextView.class);
    // This id comes from the SDK's resource class, not the app's own R, so it must exist in the
    // SDK's layout resources.
    target.image = Utils.findOptionalViewAsType(source, co.tallato.sdk.R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.barCodeLayout = Utils.findOptionalViewAsType(source, R.id.bar_Code_layout, "field 'barCodeLayout'", FrameLayout.class);
    target.textPassNickname = Utils.findOptionalViewAsType(source, R.id.meta_pass_item_nickname, "field 'textPassNickname'", TextView.class);
    target.blockedBannerText = Utils.findOptionalViewAsType(source, R.id.blockedBannerText, "field 'blockedBannerText'", TextView.class);
    target.licenseSpotTV = Utils.findOptionalViewAsType(source, R.id.licenceAndSpotTV, "field 'licenseSpotTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // second unbind call hits the null check and throws.
    SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.textPassItem = null;
    target.textPassValue = null;
    target.textPassImage = null;
    target.singleItemPassRoot = null;
    target.metaPassItemLeft = null;
    target.metaPassItemHeaderLeft = null;
    target.metaPassItemValueLeft = null;
    target.metaPassItemSubValueLeft = null;
    target.image = null;
    target.progressBar = null;
    target.barCodeLayout = null;
    target.textPassNickname = null;
    target.blockedBannerText = null;
    target.licenseSpotTV = null;
  }
}
