/*
 * Shows the stored payment methods and, depending on the launching intent's flags, either returns
 * a chosen one to the calling activity or lets the person manage them. On view creation it starts
 * the accepted-methods load and the Google Pay readiness check together, and it loads the methods
 * only once that check completes. Presenter callbacks update an empty-state layout, log analytics
 * and re-evaluate the add-wallet button, which depends on both the accepted list and the wallet
 * count. A finished removal and certain activity results trigger a reload.
 */
package co.tallato.payment_methods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity;
import co.tallato.add_wallet.AddWalletActivity;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.tgt.R;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

/**
 * The stored payment methods. Opened for a choice (checkout, autoload, account deletion: the
 * "shopping_cart_intent" or "AUTOLOAD" extra) a tap returns the method as "selected_card";
 * otherwise the list manages them: remove, add (a wallet where one is accepted and none exists), load
 * money into a wallet.
 */
public class PaymentsFragment extends BaseMvpFragment<Payments.View, Payments.Presenter>
        implements Payments.View, PaymentsAdapter.Callback {

    /**
     * Both add buttons share this request code, so results from either are handled alike.
     */
    static final int REQUEST_ADD = 104;
    static final int REQUEST_LOAD_MONEY = 105;

    @Inject
    Payments.Presenter presenter;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    private EmptyStateLayout emptyStateLayout;
    private PaymentsAdapter adapter;
    private ArrayList<String> acceptedPaymentMethods = new ArrayList<>();
    private View addWallet;
    /**
     * Starts true, so the add-wallet button stays hidden until a loaded list reports zero wallets.
     */
    private boolean hasWallet = true;

    @Override
    public Payments.Presenter createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payments;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    private boolean isSelecting() {
        Intent intent = requireActivity().getIntent();
        // Either flag puts the screen in selection mode. Without both flags, tapping a row does
        // nothing.
        return intent.getBooleanExtra("shopping_cart_intent", false) || intent.getBooleanExtra("AUTOLOAD", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        emptyStateLayout = view.findViewById(R.id.emptyStateLayoutPayments);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPayments);
        // HIDE_DELETE_PAYMENT hides the remove button on card and PayPal rows.
        adapter = new PaymentsAdapter(confHelper, this, intent.getBooleanExtra("HIDE_DELETE_PAYMENT", false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        View add = view.findViewById(R.id.buttonAddPaymentMethod);
        add.setVisibility(intent.getBooleanExtra("HIDE_ADD_PAYMENT", false) ? View.GONE : View.VISIBLE);
        add.setOnClickListener(v -> {
            analyticsPlatformAdapter.addPaymentSelected("Payment methods");
            Intent addIntent = new Intent(getContext(), AddPaymentMethodsActivity.class);
            // The accepted list is read at click time, so it is empty if the accepted-methods load
            // has not finished or has failed.
            addIntent.putStringArrayListExtra("accepted_payments", acceptedPaymentMethods);
            addIntent.putExtra("shopping_cart_intent", intent.getBooleanExtra("shopping_cart_intent", false));
            startActivityForResult(addIntent, REQUEST_ADD);
        });
        addWallet = view.findViewById(R.id.buttonAddWallet);
        addWallet.setOnClickListener(v -> {
            Intent addIntent = new Intent(getContext(), AddWalletActivity.class);
            addIntent.putExtra("shopping_cart_intent", intent.getBooleanExtra("shopping_cart_intent", false));
            startActivityForResult(addIntent, REQUEST_ADD);
        });
        // The accepted-methods load runs alongside the readiness check. The list load waits for
        // the check, so Google Pay filtering uses a settled flag.
        presenter.loadAcceptedPaymentMethods(null);
        presenter.checkGooglePayReady(() -> {
            presenter.loadPaymentMethods(null);
            // The Kotlin function type expects Unit, which Java code must return explicitly.
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on result codes 108, 700 or 800 from any request. It also reloads after any
        // return from loading money, whatever the result.
        if (resultCode == 108 || resultCode == 700 || resultCode == 800 || requestCode == REQUEST_LOAD_MONEY) {
            presenter.loadPaymentMethods(null);
        }
    }

    // Payments.View

    @Override
    public void showLoading() {
        emptyStateLayout.showLoading();
    }

    @Override
    public void showPaymentMethods(@NonNull List<? extends PaymentMethod> paymentMethods, int cardsCount, int walletsCount) {
        analyticsPlatformAdapter.paymentMethodsLoaded(cardsCount, walletsCount, "success", "");
        adapter.setItems(new ArrayList<>(paymentMethods));
        adapter.notifyDataSetChanged();
        emptyStateLayout.showContent();
        // With the older SDK source, walletsCount is 0, so hasWallet becomes false there.
        hasWallet = walletsCount > 0;
        showAddWallet();
    }

    /** Adding a wallet is offered where the accepted methods include one and the person has none. */
    private void showAddWallet() {
        boolean walletAccepted = false;
        // Matching ignores case and one match is enough, so ["card", "walletpay"] counts as
        // accepted.
        for (String method : acceptedPaymentMethods) walletAccepted |= method.equalsIgnoreCase("WalletPay");
        boolean hidden = requireActivity().getIntent().getBooleanExtra("HIDE_ADD_PAYMENT", false);
        // The button shows only when all three conditions hold. This method is called from both
        // the list callback and the accepted-methods callback, because either may arrive last.
        addWallet.setVisibility(walletAccepted && !hasWallet && !hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAcceptedPaymentMethods(@NonNull List<String> accepted) {
        acceptedPaymentMethods = new ArrayList<>(accepted);
        showAddWallet();
    }

    @Override
    public void showError(@Nullable String message) {
        // Failures are logged with zero counts. The layout leaves its loading state before the
        // dialog opens.
        analyticsPlatformAdapter.paymentMethodsLoaded(0, 0, "failure", message == null ? "" : message);
        emptyStateLayout.showContent();
        // A null or empty message is replaced with the generic error text.
        showDefaultErrorDialog(message == null || message.isEmpty() ? getString(R.string.something_went_wrong) : message);
    }

    @Override
    public void onPaymentMethodRemoved(@NonNull PaymentMethod paymentMethod, @Nullable String errorMessage) {
        // A null message means success. Any non-null message, even an empty one, is a failure and
        // shows a dialog, with the generic text when the message is empty.
        analyticsPlatformAdapter.paymentMethodRemoved(paymentMethod.getClass().getSimpleName(),
                errorMessage == null ? "success" : "failure", errorMessage == null ? "" : errorMessage);
        if (errorMessage != null) {
            showDefaultErrorDialog(errorMessage.isEmpty() ? getString(R.string.something_went_wrong) : errorMessage);
        }
        // Reloads whether or not the removal succeeded.
        presenter.loadPaymentMethods(null);
    }

    // PaymentsAdapter.Callback

    @Override
    public void onSelectPaymentMethods(@NonNull List<? extends PaymentMethod> list) {
        // Outside selection mode, taps are ignored rather than returning a result.
        if (!isSelecting()) return;
        Intent result = new Intent();
        // The chosen method goes back inside a parcelable list under "selected_card" with
        // RESULT_OK, and then the activity finishes.
        result.putParcelableArrayListExtra("selected_card", new ArrayList<PaymentMethod>(list));
        requireActivity().setResult(Activity.RESULT_OK, result);
        requireActivity().finish();
    }

    @Override
    public void onClickLoadMoney(@NonNull Wallet wallet) {
        Intent intent = new Intent(getContext(), LoadMoneyWalletActivity.class);
        intent.putExtra("wallet", wallet);
        startActivityForResult(intent, REQUEST_LOAD_MONEY);
    }

    @Override
    public void onDeletePaymentMethod(@NonNull PaymentMethod paymentMethod) {
        // Returns early when the fragment has no context, since the dialog needs one. Deletion
        // starts only after the positive button is pressed.
        if (getContext() == null) return;
        new MaterialDialog.Builder(getContext())
                .content(R.string.shopping_cart_remove_payment_method)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> presenter.deletePaymentMethod(paymentMethod))
                .show();
    }
}
