/*
 * Looks up MasterActivity's toolbar, drawer layout and navigation list in the source view by id
 * and type, and writes them straight into the activity's fields; unbind sets those fields back to
 * null. The stored target is the only state: it is set in the constructor and cleared on the first
 * unbind.
 */
package co.tallato.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.tgt.R;

/**
 * Binds MasterActivity's chrome. The views are optional, so a screen whose layout hides the
 * toolbar or has no drawer still binds.
 */
public class MasterActivity_ViewBinding implements Unbinder {
  private MasterActivity target;

  @UiThread
  public MasterActivity_ViewBinding(MasterActivity target, View source) {
    this.target = target;

    // An id missing from the layout leaves the field null, while a view of the wrong type throws
    // with this field description.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationRecyclerView = Utils.findOptionalViewAsType(source, R.id.navigationRecyclerView, "field 'navigationRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationRecyclerView = null;
  }
}
