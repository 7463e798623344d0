/*
 * Gives presenter-based fragments a fixed lifecycle. In onCreate the subclass is injected and its
 * presenter created. The presenter is attached after views are bound in onViewCreated and detached
 * in onDestroyView. A connectivity subscription started at each onStart keeps the flag that
 * isOnline reports. handleError turns a BMError code into one of the dialogs or session actions
 * defined here, falling back to a message or connection dialog, and each dialog helper returns
 * without effect when the fragment has no context.
 */
package co.tallato.base;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import javax.inject.Inject;

import butterknife.ButterKnife;
import co.tallato.domain.model.common.BMError;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.mvp.MvpView;
import co.tallato.sdk.TallatoSDK;
import co.tallato.tgt.R;
import rx.Subscription;

/**
 * Base of the fragments that work with a presenter. The subclass injects itself in onInject,
 * which runs first in onCreate; its views are bound before its onViewCreated body runs, and the
 * presenter is attached to it while the view exists. Like BaseMvvmFragment it tracks connectivity
 * from onStart to onDestroy and maps BMError codes to dialogs.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends Fragment {

    @Inject
    protected RxUtils rxUtils;

    @Inject
    protected ConfHelper confHelper;

    private P presenter;

    private Subscription connectivitySubscription;
    private boolean connected = false;

    public abstract P createPresenter();

    protected abstract int getLayoutRes();

    protected abstract void onInject();

    protected void setDataThemeColors() {
    }

    protected void setAccentThemeColors() {
    }

    protected void setBackgroundThemeColors() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInject();
        // createPresenter runs after onInject, so a subclass may return an injected field, as
        // VoucherCodeFragment does.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutRes, so subclasses need not override this.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound views are never unbound: posted work such as FareMediumFragment's delayed focus reads them after onDestroy.
        ButterKnife.bind(this, view);
        // The cast is unchecked: nothing here verifies that the subclass implements V.
        presenter.attachView((V) this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart restarts the connectivity watch after dropping the previous subscription.
        // The watch keeps running past onStop until the next onStart or onDestroy.
        initNetworkScanning();
        setDataThemeColors();
        setAccentThemeColors();
        setBackgroundThemeColors();
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view goes lets presenters cancel pending work, as
        // VoucherCode.Presenter does in detachView.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void initNetworkScanning() {
        unSubscribe();
        connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(requireContext().getApplicationContext())
                .compose(rxUtils.<Connectivity>applySchedulers())
                .distinctUntilChanged()
                .subscribe(connectivity -> {
                    NetworkInfo.State state = connectivity.getState();
                    // DISCONNECTED, UNKNOWN and SUSPENDED count as offline and CONNECTED as
                    // online. Other states, such as CONNECTING, leave the flag and the hooks
                    // untouched.
                    if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.UNKNOWN
                            || state == NetworkInfo.State.SUSPENDED) {
                        connected = false;
                        onOffline();
                    } else if (state == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        onOnline();
                    }
                });
    }

    private void unSubscribe() {
        // Does nothing when no subscription exists yet or it has already ended.
        if (connectivitySubscription != null && !connectivitySubscription.isUnsubscribed()) {
            connectivitySubscription.unsubscribe();
        }
    }

    /**
     * Hooks for subclasses, called each time the watch reports a change to a connected or an
     * offline state.
     */
    protected void onOnline() {
    }

    protected void onOffline() {
    }

    /**
     * False until the first connected state arrives.
     */
    protected boolean isOnline() {
        return connected;
    }

    protected void hideKeyboard() {
        View view = getView();
        // Without an attached activity or a view there is no window token, so nothing happens.
        if (getActivity() != null && view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void connectionErrorDialog() {
        // Errors can arrive after detach, when there is no context to build a dialog from.
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.change_password_popup_conErrorTitle)
                .content(R.string.change_password_Popup_con_error_body)
                .positiveText(R.string.popup_dismiss)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    public void showDefaultErrorDialog(String message) {
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    public void showDeviceTimeErrorDialog() {
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(R.string.device_clock_off_message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    /**
     * Logs out, then the dialog (which cannot be cancelled) explains why.
     */
    private void showDeviceLostOrStolen() {
        if (getContext() == null) return;
        // Logout runs before the dialog is built, so the session is already gone whatever the user
        // does next.
        TallatoSDK.logout(getContext());
        new MaterialDialog.Builder(getContext())
                .title(R.string.device_lost_stolen_title)
                .content(co.tallato.sdk.R.string.device_lost_stolen_body)
                .cancelable(false)
                .positiveText(R.string.ok)
                .show();
    }

    private void showSessionExpiredError(String message) {
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    // OK closes the host activity, and since the dialog cannot be cancelled, it is
                    // the only way out.
                    if (getActivity() != null) getActivity().finish();
                })
                .show();
    }

    public void closeSession() {
        // After logging out, a back press leaves the current screen.
        TallatoSDK.logout(getContext());
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Specific codes first; anything else shows the message when online (code 107 never), or the
     * connection dialog.
     */
    public void handleError(BMError bmError) {
        // For example, code 50020 with message m shows m in a dialog that finishes the activity on
        // OK, while code 401 logs out and goes back with no dialog at all.
        switch (bmError.getCode()) {
            case 50011:
                showDeviceLostOrStolen();
                break;
            case 50020:
                showSessionExpiredError(bmError.getMessage());
                break;
            case 122:
                showDeviceTimeErrorDialog();
                break;
            case 401:
                closeSession();
                break;
            default:
                // When offline, every unlisted code shows the connection dialog, and code 107 does
                // so even when online. An online error with a null or empty message shows the
                // generic text.
                if (isOnline() && bmError.getCode() != 107) {
                    String message = bmError.getMessage();
                    showDefaultErrorDialog(message != null && !message.isEmpty() ? message : getString(R.string.something_went_wrong));
                } else {
                    connectionErrorDialog();
                }
        }
    }
}
