/*
 * Screen contract the presenter drives: loading and device-time error states, the product list or
 * its empty and filter fallbacks, the update prompt and Google Pay readiness.
 */
package co.tallato.buy_tickets;

import co.tallato.mvp.MvpView;
import co.tallato.sdk.model.product_search.entity.EntityResult;

import java.util.List;

interface BuyTicketsView extends MvpView {
    void showLoading();

    void hideLoading();

    void showNoAvailableProductsList();

    void setEntityResult(List<EntityResult> entityResult);

    void callLoadProducts();

    void showFilterScreen();

    void showDeviceTimeErrorView();

    void hideDeviceTimeErrorView();

    void showAppUpdateDialog();

    void showGooglePayReady(boolean googlePayReady);
}
