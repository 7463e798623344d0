/*
 * Presents the ticket product list. loadProductList builds an ENTITY search sorted by
 * list_priority, postEntity sends it through BMNetwork, and the callback routes the outcome to
 * BuyTicketsView as a list, an empty state, a filter screen or an error view. Only one product
 * request is tracked, and each new one cancels the previous. getAcceptedPaymentMethods fetches
 * payment methods for parent organizations and then asks the view to load products, so the list
 * load follows that call whether it succeeds or fails. checkGooglePayReady stores Google Pay
 * readiness, which isGooglePayReady and isGooglePayAccepted report back.
 */
package co.tallato.buy_tickets;

import android.os.Parcelable;

import co.tallato.CustomerMobileApp;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue;
import co.tallato.helpers.ConfHelper;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.PostEntityFilter;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.sdk.post_body.PostSearch;
import co.tallato.sdk.post_body.Search;
import co.tallato.sdk.post_body.Sort;
import co.tallato.shopping_cart.GooglePayUtil;

import com.google.android.gms.common.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.SingleSubscriber;

public class BuyTicketsPresenter extends MvpBasePresenter<BuyTicketsView> {
    @Inject
    ConfHelper confHelper;
    /**
     * Handle of the product search in flight. It is null until the first postEntity call and is
     * replaced by each later one.
     */
    PostEntityFilter entityFilterRequest;
    @Inject
    BMNetwork bmNetwork;
    @Inject
    GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase;
    @Inject
    GooglePayUtil googlePayUtil;
    //google pay
    private boolean googlePayReady;
    /**
     * Stays null until the accepted-methods call succeeds; isGooglePayAccepted treats null as not
     * accepted.
     */
    private List<String> acceptedPaymentMethods;

    BuyTicketsPresenter() {
        // The injected fields are filled during construction, so they are set before any load
        // method can run.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /**
     * appliedFilters must be a non-null ArrayList of AppliedFilter, because it is cast to
     * ArrayList<AppliedFilter> and its size is read. searchText may be null to skip free-text
     * search.
     */
    void loadProductList(List<? extends Parcelable> appliedFilters, String fareMediaId, String searchText) {
        if (isViewAttached())
            getView().showLoading();

        //Sort by list priority, ascending.
        Sort sort = new Sort("list_priority", "asc");
        List<Sort> sorts = new ArrayList<>();
        sorts.add(sort);

        PostSearch postSearch = new PostSearch();
        postSearch.set_return("ENTITY");
        postSearch.setAppliedFilters((ArrayList<AppliedFilter>) appliedFilters);
        postSearch.setSort(sorts);
        postSearch.setFareMediaId(fareMediaId);
        // A non-null search text becomes one Search with a single condition; for example, "bus"
        // gives a list holding Search(["bus"]). An empty string is still sent.
        if (searchText != null) {
            List<String> conditions = new ArrayList<>();
            conditions.add(searchText);
            Search search = new Search(conditions);
            List<Search> searches = new ArrayList<>();
            searches.add(search);
            postSearch.setSearch(searches);
        }
        // The route-selection flag is true only when the first filter's key is gtfs_fare_id. For
        // example, filters [gtfs_fare_id, zone] make an empty result open the filter screen
        // instead of the no-products view.
        postEntity(postSearch, appliedFilters.size() > 0 && ((AppliedFilter) appliedFilters.get(0)).getKey() != null && ((AppliedFilter) appliedFilters.get(0)).getKey().equals("gtfs_fare_id"));
    }

    private void postEntity(PostSearch body, boolean selectRouteScreen) {
        // Unsubscribes the previous request first, so only the newest search stays tracked in
        // entityFilterRequest.
        cancelRequest();
        entityFilterRequest = bmNetwork.postEntityFilter(body, new BaseNetworkRequestCallback() {
            @Override
            public void onNetworkRequestSuccessWithDeviceTimeError() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showDeviceTimeErrorView();
                }
            }

            @Override
            public void onNetworkRequestSuccessWithError(BMError error) {
                // Loading is hidden for every server error. Only code 10000 also opens the update
                // dialog; other codes show nothing further.
                if (isViewAttached())
                    getView().hideLoading();

                //Error code 10000 shows an app update modal
                if (error.getCode() == 10000 && isViewAttached()) {
                    getView().showAppUpdateDialog();
                }
            }

            @Override
            public void onNetworkRequestSuccessWithUnexpectedError() {
                if (isViewAttached())
                    getView().hideLoading();
            }

            // List-shaped responses are ignored; this search is handled only by the Object
            // overload below.
            @Override
            public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> response) {

            }

            @Override
            public void onNetworkRequestSuccessfullyCompleted() {

            }

            @Override
            public void onNetworkRequestSuccessWithResponse(Object response) {
                // Requires a Data response whose entityResults and appliedFilters are ArrayLists;
                // any other type fails these casts with ClassCastException.
                Data data = (Data) response;
                ArrayList<EntityResult> entityResultsArrayList = (ArrayList<EntityResult>) data.entityResults;
                ArrayList<AppliedFilter> appliedFiltersArrayList = (ArrayList<AppliedFilter>) data.appliedFilters;
                if (entityResultsArrayList == null || entityResultsArrayList.isEmpty()) {
                    if (isViewAttached()) {
                        if (selectRouteScreen) {
                            getView().showFilterScreen();
                        } else {
                            getView().showNoAvailableProductsList();
                        }
                    }
                } else {
                    if (isViewAttached()) {
                        ArrayList<EntityResult> entityResultArrayList = entityResultsArrayList;
                        // Filters echoed back by the server, when there are any, are copied onto
                        // every result before display.
                        if (appliedFiltersArrayList != null) {
                            if (appliedFiltersArrayList.size() > 0) {
                                entityResultArrayList = addFiltersToEntity(entityResultsArrayList, appliedFiltersArrayList);
                            }
                        }

                        getView().hideLoading();
                        getView().hideDeviceTimeErrorView();
                        getView().setEntityResult(entityResultArrayList);
                    }
                }
            }
        });
    }

    /**
     * Mutates the given results in place, giving each one the same filter list object, and returns
     * that same list.
     */
    private ArrayList<EntityResult> addFiltersToEntity(ArrayList<EntityResult> entityResultArrayList, ArrayList<AppliedFilter> appliedFilters) {
        for (int i = 0; i < entityResultArrayList.size(); i++) {
            EntityResult entityResult = entityResultArrayList.get(i);
            entityResult.setAppliedFilters(appliedFilters);
        }
        return entityResultArrayList;
    }

    private void cancelRequest() {
        if (entityFilterRequest != null) {
            entityFilterRequest.unSubscribe();
        }
    }

    public void unSubscribe() {
        cancelRequest();
    }

    private void callLoadProductsFromView() {
        if (isViewAttached()) {
            getView().callLoadProducts();
        }
    }

    public void getAcceptedPaymentMethods() {
        // Accepted methods are requested only for a logged-in user whose configuration has no
        // child organizations. Otherwise products load at once and acceptedPaymentMethods is left
        // as it was.
        if (TallatoSDK.isLoggedIn() &&
                (confHelper.getChildOrganizations() == null || confHelper.getChildOrganizations().isEmpty())) { //call getAcceptedPaymentMethodsUseCase for parent orgs only
            GetAcceptedPaymentMethodsUseCaseValue getAcceptedPaymentMethodsUseCaseValue =
                    new GetAcceptedPaymentMethodsUseCaseValue(confHelper.getOrganization().getUuid());
            getAcceptedPaymentMethodsUseCase.singleExecute(getAcceptedPaymentMethodsUseCaseValue, new SingleSubscriber<List<String>>() {
                @Override
                public void onSuccess(List<String> paymentMethods) {
                    acceptedPaymentMethods = paymentMethods;
                    callLoadProductsFromView();
                }

                @Override
                public void onError(Throwable error) {
                    // A failure still triggers the product load and leaves acceptedPaymentMethods
                    // unchanged.
                    callLoadProductsFromView();
                }
            });
        } else {
            callLoadProductsFromView();
        }
    }

    public void checkGooglePayReady() {
        googlePayUtil.getGooglePayReadyTask()
                .addOnCompleteListener(
                        task -> {
                            try {
                                boolean result = task.getResult(ApiException.class);
                                // Readiness is stored only while a view is attached, so a result
                                // arriving after detach leaves googlePayReady unchanged.
                                if (isViewAttached()) {
                                    googlePayReady = result;
                                    getView().showGooglePayReady(result);
                                }
                            } catch (ApiException exception) {
                                // readiness stays unchanged on error
                            }
                        });
    }

    public boolean isGooglePayAccepted() {
        if (acceptedPaymentMethods == null) {
            return false;
        }
        for (String paymentMethod : acceptedPaymentMethods) {
            // Matching ignores case, so GooglePay or GOOGLEPAY also count.
            if (paymentMethod.equalsIgnoreCase("googlepay")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false until checkGooglePayReady completes with a positive result while a view is
     * attached.
     */
    public boolean isGooglePayReady() {
        return googlePayReady;
    }
}
