/*
 * Feeds the ticket storage screen from a TicketStorageViewModel. The view model and the two
 * adapters are stored by their setters, and each setter requests a rebind. executeBindings then
 * observes the device and cloud pass LiveData and hands their current values to the matching
 * adapter. The handler is stored without a rebind, because only the storage button's click
 * listener reads it.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.BR;
import co.tallato.base.BaseHandler;
import co.tallato.sdk.model.ticket_storage.TicketStorageData;
import co.tallato.tgt.R;
import co.tallato.ticket_storage.TicketStorageAdapter;
import co.tallato.ticket_storage.TicketStorageViewModel;

/**
 * Binding of fragment_ticket_storage.xml: the view model's passes on this phone and in the cloud
 * go to their adapters; the storage button goes to the handler.
 */
public class FragmentTicketStorageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deviceImageView;
    @NonNull
    public final ImageView cloudImageView;
    @NonNull
    public final RecyclerView devicePassesRecyclerView;
    @NonNull
    public final RecyclerView cloudPassesRecyclerView;
    @NonNull
    public final Button editStorageLocationButton;

    /**
     * Without a view model, executeBindings does nothing, so the adapters keep their earlier
     * items.
     */
    @Nullable
    private TicketStorageViewModel mViewModel;
    /**
     * Read at click time, so it can be set or replaced after inflation; a null handler makes the
     * click do nothing.
     */
    @Nullable
    private BaseHandler<TicketStorageData> mHandler;
    /**
     * This class only sets items on the adapters and does not put either one on its RecyclerView.
     */
    @Nullable
    private TicketStorageAdapter mCloudPassAdapter;
    @Nullable
    private TicketStorageAdapter mDevicePassAdapter;

    protected FragmentTicketStorageBinding(@NonNull View root) {
        super(root);
        deviceImageView = root.findViewById(R.id.deviceImageView);
        cloudImageView = root.findViewById(R.id.cloudImageView);
        devicePassesRecyclerView = root.findViewById(R.id.devicePassesRecyclerView);
        cloudPassesRecyclerView = root.findViewById(R.id.cloudPassesRecyclerView);
        editStorageLocationButton = root.findViewById(R.id.editStorageLocationButton);
        editStorageLocationButton.setOnClickListener(v -> {
            // The handler receives the clicked view and null as its item.
            if (mHandler != null) mHandler.onClick(v, null);
        });
    }

    @NonNull
    public static FragmentTicketStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentTicketStorageBinding(inflateInternal(inflater, R.layout.fragment_ticket_storage, root, attachToRoot));
    }

    public void setViewModel(@Nullable TicketStorageViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Nullable
    public TicketStorageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No requestRebind here, because executeBindings never reads the handler and a rebind would
     * change nothing.
     */
    public void setHandler(@Nullable BaseHandler<TicketStorageData> handler) {
        mHandler = handler;
        notifyPropertyChanged(BR.handler);
    }

    @Nullable
    public BaseHandler<TicketStorageData> getHandler() {
        return mHandler;
    }

    public void setCloudPassAdapter(@Nullable TicketStorageAdapter cloudPassAdapter) {
        mCloudPassAdapter = cloudPassAdapter;
        notifyPropertyChanged(BR.cloudPassAdapter);
        requestRebind();
    }

    @Nullable
    public TicketStorageAdapter getCloudPassAdapter() {
        return mCloudPassAdapter;
    }

    public void setDevicePassAdapter(@Nullable TicketStorageAdapter devicePassAdapter) {
        mDevicePassAdapter = devicePassAdapter;
        notifyPropertyChanged(BR.devicePassAdapter);
        requestRebind();
    }

    @Nullable
    public TicketStorageAdapter getDevicePassAdapter() {
        return mDevicePassAdapter;
    }

    /**
     * Each known id goes to its setter and returns true; an unknown id returns false with nothing
     * changed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((TicketStorageViewModel) variable);
        } else if (variableId == BR.handler) {
            setHandler((BaseHandler<TicketStorageData>) variable);
        } else if (variableId == BR.cloudPassAdapter) {
            setCloudPassAdapter((TicketStorageAdapter) variable);
        } else if (variableId == BR.devicePassAdapter) {
            setDevicePassAdapter((TicketStorageAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        TicketStorageViewModel viewModel = mViewModel;
        // With no view model, the earlier LiveData registrations stay as they were and no items
        // are pushed.
        if (viewModel == null) {
            return;
        }
        // Slot 0 holds the device list and slot 1 the cloud list. A change to either LiveData
        // brings a rebind that pushes both lists again.
        updateLiveDataRegistration(0, viewModel.getDevicePassesLiveData());
        updateLiveDataRegistration(1, viewModel.getCloudPassesLiveData());
        // getValue may be null before the LiveData is first set, and that null is passed to
        // setItems as is. An adapter set after the view model gets its items on the rebind that
        // its setter requests.
        if (mDevicePassAdapter != null) mDevicePassAdapter.setItems(viewModel.getDevicePassesLiveData().getValue());
        if (mCloudPassAdapter != null) mCloudPassAdapter.setItems(viewModel.getCloudPassesLiveData().getValue());
    }
}
