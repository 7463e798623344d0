/*
 * Sets ImageRendererFragment's imageView to the photoView found in a root view and clears it on
 * unbind; a missing or wrongly typed view throws at bind time, naming the field.
 */
package co.tallato.static_resource;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.tgt.R;

public class ImageRendererFragment_ViewBinding implements Unbinder {
  private ImageRendererFragment target;

  public ImageRendererFragment_ViewBinding(ImageRendererFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageRendererFragment target = this.target;
    // target is nulled on the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
