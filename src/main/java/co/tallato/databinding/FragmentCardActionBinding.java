/*
 * Ties the card action screen to a BlockUnblockCardViewModel and its CardStateUiConfiguration. The
 * constructor looks up the views once and wires the three buttons to the view model. Setting
 * either variable stores it and requests a rebind. executeBindings then reads the view model's
 * loading and success LiveData to switch between the confirm layout and the success layout, and
 * copies the icons and texts from the configuration. setVariable sets either variable by its BR
 * id.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.tallato.BR;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.tgt.R;

/**
 * Binding of fragment_card_action.xml: uiConfig gives the icons, texts and the action's word,
 * viewModel the loading and done states and what the buttons do.
 */
public class FragmentCardActionBinding extends ViewDataBinding {
    @NonNull
    public final View cardActionLayout;
    @NonNull
    public final ImageView mainIconImageView;
    @NonNull
    public final TextView alertMessageTextView;
    @NonNull
    public final Button positiveActionButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final View cardActionSuccessLayout;
    @NonNull
    public final ImageView successIconImageView;
    @NonNull
    public final TextView successMessageTextView;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Read only in executeBindings; when it is null, the icon and text views keep what they last
     * showed.
     */
    @Nullable
    private BlockUnblockCardViewModel.CardStateUiConfiguration mUiConfig;
    /**
     * Read both by the click listeners at click time and by executeBindings.
     */
    @Nullable
    private BlockUnblockCardViewModel mViewModel;

    /**
     * Views are looked up once here. Nothing in this constructor or in inflate requests a rebind,
     * so the views keep their layout state until a variable is set.
     */
    protected FragmentCardActionBinding(@NonNull View root) {
        super(root);
        cardActionLayout = root.findViewById(R.id.cardActionLayout);
        mainIconImageView = root.findViewById(R.id.mainIconImageView);
        alertMessageTextView = root.findViewById(R.id.alertMessageTextView);
        positiveActionButton = root.findViewById(R.id.positiveActionButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        cardActionSuccessLayout = root.findViewById(R.id.cardActionSuccessLayout);
        successIconImageView = root.findViewById(R.id.successIconImageView);
        successMessageTextView = root.findViewById(R.id.successMessageTextView);
        doneButton = root.findViewById(R.id.doneButton);
        progressBar = root.findViewById(R.id.progressBar);
        // The listeners read mViewModel when clicked, not when wired. A view model set later is
        // therefore used, and a click before one is set does nothing.
        positiveActionButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.updateCardState();
        });
        cancelButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onCancelClick();
        });
        doneButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onDoneClick();
        });
    }

    @NonNull
    public static FragmentCardActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentCardActionBinding(inflateInternal(inflater, R.layout.fragment_card_action, root, attachToRoot));
    }

    public void setUiConfig(@Nullable BlockUnblockCardViewModel.CardStateUiConfiguration uiConfig) {
        mUiConfig = uiConfig;
        notifyPropertyChanged(BR.uiConfig);
        requestRebind();
    }

    @Nullable
    public BlockUnblockCardViewModel.CardStateUiConfiguration getUiConfig() {
        return mUiConfig;
    }

    public void setViewModel(@Nullable BlockUnblockCardViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Nullable
    public BlockUnblockCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Returns true only for the two known BR ids. Any other id is left unset, and false tells the
     * caller this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.uiConfig) {
            setUiConfig((BlockUnblockCardViewModel.CardStateUiConfiguration) variable);
            return true;
        }
        if (variableId == BR.viewModel) {
            setViewModel((BlockUnblockCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        BlockUnblockCardViewModel viewModel = mViewModel;
        boolean loading = false;
        boolean done = false;
        if (viewModel != null) {
            // Slots 0 and 1 must stay distinct, because registering into a used slot replaces that
            // slot's earlier observation. A change to each registered LiveData brings another
            // rebind.
            updateLiveDataRegistration(0, viewModel.isLoading());
            updateLiveDataRegistration(1, viewModel.isStateUpdateSuccessful());
            // Boolean.TRUE.equals treats a null LiveData value as false. With no view model both
            // flags stay false, so the confirm layout shows with its button enabled.
            loading = Boolean.TRUE.equals(viewModel.isLoading().getValue());
            done = Boolean.TRUE.equals(viewModel.isStateUpdateSuccessful().getValue());
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        positiveActionButton.setEnabled(!loading);
        // The two layouts swap on done alone, so loading true together with done true shows the
        // spinner along with the success layout.
        cardActionLayout.setVisibility(done ? View.GONE : View.VISIBLE);
        cardActionSuccessLayout.setVisibility(done ? View.VISIBLE : View.GONE);
        BlockUnblockCardViewModel.CardStateUiConfiguration uiConfig = mUiConfig;
        if (uiConfig != null) {
            mainIconImageView.setImageResource(uiConfig.getMainIconResource());
            alertMessageTextView.setText(uiConfig.getFormattedAlertMessage());
            positiveActionButton.setText(uiConfig.getPositiveButtonText());
            successIconImageView.setImageResource(uiConfig.getSuccessIconResource());
            successMessageTextView.setText(uiConfig.getFormattedSuccessMessage());
        }
    }
}
