/*
 * Ties the fare capping screen's list to a FareCappingAdapter. setAdapter stores the adapter and
 * requests a rebind, and executeBindings then puts it on the RecyclerView. setVariable routes the
 * BR.adapter id to the same setter.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.BR;
import co.tallato.fare_capping.FareCappingAdapter;
import co.tallato.tgt.R;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

/** Binding of fragment_fare_capping.xml: its variable adapter goes on the list. */
public class FragmentFareCappingBinding extends ViewDataBinding {
    @NonNull
    public final EmptyStateLayout emptyStateLayout;
    @NonNull
    public final RecyclerView fareCappingRecyclerView;

    @Nullable
    private FareCappingAdapter mAdapter;

    /**
     * Only the two views are looked up and no listeners are wired. The empty-state layout is never
     * touched by the bindings in this class.
     */
    protected FragmentFareCappingBinding(@NonNull View root) {
        super(root);
        emptyStateLayout = root.findViewById(R.id.emptyStateLayout);
        fareCappingRecyclerView = root.findViewById(R.id.fareCappingRecyclerView);
    }

    @NonNull
    public static FragmentFareCappingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentFareCappingBinding(inflateInternal(inflater, R.layout.fragment_fare_capping, root, attachToRoot));
    }

    public void setAdapter(@Nullable FareCappingAdapter adapter) {
        mAdapter = adapter;
        notifyPropertyChanged(BR.adapter);
        requestRebind();
    }

    @Nullable
    public FareCappingAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.adapter returns false and leaves the adapter unchanged.
        if (variableId == BR.adapter) {
            setAdapter((FareCappingAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // A null adapter is set as well, which detaches the list's current adapter.
        fareCappingRecyclerView.setAdapter(mAdapter);
    }
}
