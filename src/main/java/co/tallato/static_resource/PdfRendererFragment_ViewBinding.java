/*
 * Connects PdfRendererFragment's image view and its previous and next buttons to views found in a
 * root view. Clicks on the buttons go to onPreviousButtonClick and onNextButtonClick through
 * debouncing listeners. unbind undoes all of it once: it nulls the fields and removes the
 * listeners.
 */
package co.tallato.static_resource;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.sdk.R;

public class PdfRendererFragment_ViewBinding implements Unbinder {
  private PdfRendererFragment target;

  /**
   * Only the button views are kept, because unbind must remove their listeners after the
   * fragment's fields are nulled.
   */
  private View previousButtonView;
  private View nextButtonView;

  public PdfRendererFragment_ViewBinding(
          final PdfRendererFragment target,
          View source) {
    this.target = target;

    View view;
    // The image id comes from the sdk R class imported here, while the button ids come from the
    // tgt R class, so all three must exist in the inflated view or construction throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);

    view = Utils.findRequiredView(source, co.tallato.tgt.R.id.previous, "field 'buttonPrevious' and method 'onPreviousButtonClick'");
    target.buttonPrevious = Utils.castView(view, co.tallato.tgt.R.id.previous, "field 'buttonPrevious'", Button.class);
    previousButtonView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // debounced, so a fast double tap does not move two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousButtonClick();
      }
    });

    view = Utils.findRequiredView(source, co.tallato.tgt.R.id.next, "field 'buttonNext' and method 'onNextButtonClick'");
    target.buttonNext = Utils.castView(view, co.tallato.tgt.R.id.next, "field 'buttonNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PdfRendererFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.buttonPrevious = null;
    target.buttonNext = null;

    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
