/*
 * Shows the stored payment methods in a list that offers no way to add, select, load money onto or
 * delete them. onViewCreated shows a spinner and asks the presenter to load the methods. The
 * presenter answers through showPaymentMethods or showError, and both end the spinner. The
 * presenter made in createPresenter is kept in a field that onViewCreated and onDestroy use.
 */
package co.tallato.payment_methods;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.base.BaseMvpFragment;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.tgt.R;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

/**
 * The older payment methods list: the stored cards and PayPal accounts, to look at only.
 */
public class PaymentMethodsFragment extends BaseMvpFragment<PaymentMethodsPresenter.View, PaymentMethodsPresenter>
        implements PaymentMethodsPresenter.View, PaymentsAdapter.Callback {

    @Inject
    ConfHelper confHelper;

    private EmptyStateLayout emptyStateLayout;
    private PaymentsAdapter adapter;
    /**
     * Set by createPresenter, which therefore has to run before onViewCreated uses it.
     */
    private PaymentMethodsPresenter presenter;

    @Override
    public PaymentMethodsPresenter createPresenter() {
        // The assignment also returns the new presenter to the caller.
        return presenter = new PaymentMethodsPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payments;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyStateLayout = view.findViewById(R.id.emptyStateLayoutPayments);
        // The add button stays hidden because this list offers no adding.
        view.findViewById(R.id.buttonAddPaymentMethod).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPayments);
        adapter = new PaymentsAdapter(confHelper, this, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Stays in the loading state until the presenter answers.
        emptyStateLayout.showLoading();
        presenter.loadPaymentMethods(null);
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's pending load before the fragment is destroyed.
        presenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void showPaymentMethods(List<PaymentMethod> paymentMethods) {
        adapter.setItems(paymentMethods);
        // setItems alone does not redraw the list, so the whole list is redrawn here.
        adapter.notifyDataSetChanged();
        emptyStateLayout.showContent();
    }

    @Override
    public void showError(String message) {
        // Ends the spinner before the dialog appears; a null or empty message falls back to the
        // generic text.
        emptyStateLayout.showContent();
        showDefaultErrorDialog(message == null || message.isEmpty() ? getString(R.string.something_went_wrong) : message);
    }

    /**
     * The adapter callbacks are empty, so selecting a method, loading money and deleting have no
     * effect here.
     */
    @Override
    public void onSelectPaymentMethods(@NonNull List<? extends PaymentMethod> list) {
    }

    @Override
    public void onClickLoadMoney(@NonNull Wallet wallet) {
    }

    @Override
    public void onDeletePaymentMethod(@NonNull PaymentMethod paymentMethod) {
    }
}
