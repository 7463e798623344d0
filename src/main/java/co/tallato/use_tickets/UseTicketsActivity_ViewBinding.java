/*
 * Binds the three views UseTicketsActivity reads as fields to the views with matching ids in
 * source, after the base class binds its own; unbind clears them again, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.tallato.base.MasterActivity_ViewBinding;
import co.tallato.tgt.R;

import com.google.android.material.tabs.TabLayout;

public class UseTicketsActivity_ViewBinding extends MasterActivity_ViewBinding {
    private UseTicketsActivity target;

    @UiThread
    public UseTicketsActivity_ViewBinding(UseTicketsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has another view type, naming the
        // field in its message.
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.bottomSheetBtn = Utils.findRequiredViewAsType(source, R.id.elertsBottomSheet, "field 'bottomSheetBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        UseTicketsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragment = null;
        target.tabLayout = null;
        target.bottomSheetBtn = null;

        super.unbind();
    }
}
