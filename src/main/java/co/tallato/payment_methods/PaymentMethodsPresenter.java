/*
 * Fetches an organization's stored payment methods through the SDK's network call and hands them
 * to an attached view as one list, with cards first and then PayPal accounts. Each load releases
 * the request held from the previous load. Every callback checks that a view is still attached
 * before touching it, so results that arrive after detach are dropped.
 */
package co.tallato.payment_methods;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.mvp.MvpView;
import co.tallato.sdk.BMError;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;

/**
 * The older payment methods list's presenter: the stored cards and PayPal accounts from the SDK's
 * call.
 */
public class PaymentMethodsPresenter extends MvpBasePresenter<PaymentMethodsPresenter.View> {

    public interface View extends MvpView {
        void showPaymentMethods(List<PaymentMethod> paymentMethods);

        void showError(String message);
    }

    @Inject
    BMNetwork bmNetwork;

    private GetPaymentMethods request;

    public PaymentMethodsPresenter() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    void loadPaymentMethods(String organizationUuid) {
        // Releases the previously held request before the field is replaced, so the field only
        // ever refers to the latest load.
        unSubscribe();
        request = bmNetwork.getPaymentMethods(organizationUuid, new BaseNetworkRequestCallback() {
            @Override
            public void onNetworkRequestSuccessWithResponse(Object response) {
                // The cast assumes this callback carries a Data. Either list may be null and is
                // then skipped, so an empty response yields an empty list rather than an error.
                Data data = (Data) response;
                List<PaymentMethod> list = new ArrayList<>();
                if (data.cards != null) list.addAll(data.cards);
                if (data.paypalList != null) list.addAll(data.paypalList);
                if (isViewAttached()) getView().showPaymentMethods(list);
            }

            @Override
            public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> response) {
            }

            @Override
            public void onNetworkRequestSuccessWithError(BMError error) {
                if (isViewAttached()) getView().showError(error.getMessage());
            }

            @Override
            public void onNetworkRequestSuccessWithDeviceTimeError() {
                // Device-time and unexpected errors both pass null, which leaves the view to
                // choose its own wording.
                if (isViewAttached()) getView().showError(null);
            }

            @Override
            public void onNetworkRequestSuccessWithUnexpectedError() {
                if (isViewAttached()) getView().showError(null);
            }

            @Override
            public void onNetworkRequestSuccessfullyCompleted() {
            }
        });
    }

    void unSubscribe() {
        if (request != null) request.unSubscribe();
    }
}
