/*
 * Finds FareMediumFragment's views in a root view by id and stores them in its fields: a swipe
 * refresh layout, a recycler, five linear layouts and four buttons. Two buttons,
 * buttonNoFareMedium and buttonTransferCard, also get debouncing click listeners that call
 * onNoFareMediumClick and onTransferVirtualCardClick. unbind nulls every field and removes both
 * listeners, and calling it a second time throws.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.tgt.R;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

public final class FareMediumFragment_ViewBinding implements Unbinder {
  private FareMediumFragment target;

  /**
   * Only the views with listeners are kept, because unbind must clear their listeners; the other
   * views just have their fragment fields nulled.
   */
  private View noFareMediumButtonView;
  private View transferCardButtonView;

  public FareMediumFragment_ViewBinding(
          final FareMediumFragment target,
          View source) {
    this.target = target;

    View view;
    // Every lookup is required: a view that is absent from the layout, or of another type, throws
    // during construction with the field name in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(
            source,
            R.id.swipeRefreshLayout,
            "field 'swipeRefreshLayout'",
            BmSwipeRefreshLayout.class);
    target.fareMediumRecycler = Utils.findRequiredViewAsType(
            source,
            R.id.fare_medium_recycler_view,
            "field 'fareMediumRecycler'",
            RecyclerView.class);
    target.linearLayoutNoVirtualFareMedium = Utils.findRequiredViewAsType(
            source,
            R.id.ll_no_virtual_fare_medium,
            "field 'linearLayoutNoVirtualFareMedium'",
            LinearLayout.class);
    target.linearLayoutNotLoggedIn = Utils.findRequiredViewAsType(
            source,
            R.id.loginParentLinearLayout,
            "field 'linearLayoutNotLoggedIn'",
            LinearLayout.class);
    target.linearLayoutNetworkDown = Utils.findRequiredViewAsType(
            source,
            R.id.ll_network_connectivity_error_view,
            "field 'linearLayoutNetworkDown'",
            LinearLayout.class);
    target.linearLayoutNoLoggedInText = Utils.findRequiredViewAsType(
            source,
            R.id.loginLinearLayout,
            "field 'linearLayoutNoLoggedInText'",
            LinearLayout.class);
    target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(
            source,
            R.id.ll_no_network_texts,
            "field 'linearLayoutNoNetworkText'",
            LinearLayout.class);

    // The lookup and the cast are done in two steps because the untyped View is also needed to
    // attach the listener and to keep for unbind.
    view = Utils.findRequiredView(
            source,
            R.id.btn_use_tickets_no_fare_medium,
            "field 'buttonNoFareMedium' and method 'onNoFareMediumClick'");
    target.buttonNoFareMedium = Utils.castView(
            view,
            R.id.btn_use_tickets_no_fare_medium,
            "field 'buttonNoFareMedium'",
            Button.class);
    noFareMediumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoFareMediumClick();
      }
    });

    // The retry and sign-in buttons get no click listener from this class, only their fields.
    target.buttonRetry = Utils.findRequiredViewAsType(
            source,
            R.id.btn_retry,
            "field 'buttonRetry'",
            Button.class);
    target.buttonSignIn = Utils.findRequiredViewAsType(
            source,
            R.id.btn_use_tickets_sign_in,
            "field 'buttonSignIn'",
            Button.class);

    view = Utils.findRequiredView(
            source,
            R.id.transferVirtualCardButton,
            "field 'buttonTransferCard' and method 'onTransferVirtualCardClick'");
    target.buttonTransferCard = Utils.castView(
            view,
            R.id.transferVirtualCardButton,
            "field 'buttonTransferCard'",
            Button.class);
    transferCardButtonView = view;
    // The anonymous listener captures the final target parameter, so it holds the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferVirtualCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    FareMediumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.fareMediumRecycler = null;
    target.linearLayoutNoVirtualFareMedium = null;
    target.linearLayoutNotLoggedIn = null;
    target.linearLayoutNetworkDown = null;
    target.linearLayoutNoLoggedInText = null;
    target.linearLayoutNoNetworkText = null;
    target.buttonNoFareMedium = null;
    target.buttonRetry = null;
    target.buttonSignIn = null;
    target.buttonTransferCard = null;

    // Removing the listeners stops a later click on a still-attached view from calling into the
    // fragment after its fields are null.
    noFareMediumButtonView.setOnClickListener(null);
    noFareMediumButtonView = null;
    transferCardButtonView.setOnClickListener(null);
    transferCardButtonView = null;
  }
}
