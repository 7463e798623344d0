/*
 * Fills one in-progress fare cap row from a FareCappingBindingData. The setter stores the object,
 * notifies observers of the fareCapBindingData property and requests a rebind. The data binding
 * runtime later calls executeBindings, which copies the type, description, status, progress and
 * cycle range into the five views looked up once in the constructor. setVariable routes the
 * generic variable id into the same setter, so both paths end in one rebind.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.tallato.BR;
import co.tallato.domain.model.fare_capping.FareCappingBindingData;
import co.tallato.tgt.R;

/** Binding of item_fare_cap_in_progress.xml (a fare cap on its way): its one variable, fareCapBindingData. */
public class ItemFareCapInProgressBinding extends ViewDataBinding {
    @NonNull
    public final TextView typeTextView;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final TextView statusMessageTextView;
    @NonNull
    public final ProgressBar fareCapProgressBar;
    @NonNull
    public final TextView cycleTextView;

    /**
     * Null until a setter runs. While it is null, executeBindings returns early and the views keep
     * whatever they last showed.
     */
    @Nullable
    private FareCappingBindingData mFareCapBindingData;

    protected ItemFareCapInProgressBinding(@NonNull View root) {
        super(root);
        typeTextView = root.findViewById(R.id.typeTextView);
        descriptionTextView = root.findViewById(R.id.descriptionTextView);
        statusMessageTextView = root.findViewById(R.id.statusMessageTextView);
        fareCapProgressBar = root.findViewById(R.id.fareCapProgressBar);
        cycleTextView = root.findViewById(R.id.cycleTextView);
    }

    @NonNull
    public static ItemFareCapInProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ItemFareCapInProgressBinding(inflateInternal(inflater, R.layout.item_fare_cap_in_progress, root, attachToRoot));
    }

    public void setFareCapBindingData(@Nullable FareCappingBindingData fareCapBindingData) {
        mFareCapBindingData = fareCapBindingData;
        notifyPropertyChanged(BR.fareCapBindingData);
        requestRebind();
    }

    @Nullable
    public FareCappingBindingData getFareCapBindingData() {
        return mFareCapBindingData;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and leaves the stored data alone. An object of the wrong
        // class for this id fails at the cast with ClassCastException.
        if (variableId == BR.fareCapBindingData) {
            setFareCapBindingData((FareCappingBindingData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        FareCappingBindingData data = mFareCapBindingData;
        if (data == null) {
            return;
        }
        typeTextView.setText(data.getType());
        descriptionTextView.setText(data.getDescription());
        statusMessageTextView.setText(data.getStatusMessage());
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // a target of 10 and a current of 4 the bar shows 4 of 10, and a current of 12 is shown as
        // full.
        fareCapProgressBar.setMax(data.getTargetQuantity());
        fareCapProgressBar.setProgress(data.getCurrentQuantity());
        // A start A and an end B appear as "A - B" in one text view.
        cycleTextView.setText(data.getFormattedCycleStartTime() + " - " + data.getFormattedCycleEndTime());
    }
}
