/*
 * Connects a BuyTicketsActivityFragment to its layout with ButterKnife. The constructor finds each
 * required view in the source view by id, casts it into the fragment's field, and attaches click
 * listeners that call the fragment's handlers. Views with a listener are also kept in this
 * binder's own fields, because unbind needs them to detach those listeners after clearing the
 * fragment's fields. Binding and unbind form a pair: bind once and unbind once, since a second
 * unbind throws. Six category views share one handler, two filter buttons share another, and the
 * retry button has its own.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.tgt.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;

public class BuyTicketsActivityFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BuyTicketsActivityFragment target;

    /**
     * This and the fields below exist only so unbind can remove each view's click listener.
     */
    private View viewRlCategorySelection;

    private View viewLlCategorySelection;

    private View viewBtnUpdateFiltersNoProducts;

    private View viewBtnRetry;

    private View viewBtnUpdateFiltersLoadingProducts;

    private View viewIvCategory;

    private View viewTvCategory;

    private View viewTvCategoryName;

    public BuyTicketsActivityFragment_ViewBinding(final BuyTicketsActivityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the given description, when
        // the id is missing or the view has another type. A layout without one of these ids
        // therefore fails here rather than later with a null field.
        target.swipeRefreshLayoutProductList = Utils.findRequiredViewAsType(source, R.id.srl_product_list, "field 'swipeRefreshLayoutProductList'", SwipeRefreshLayout.class);
        target.recyclerViewProductList = Utils.findRequiredViewAsType(source, R.id.productListRecyclerView, "field 'recyclerViewProductList'", RecyclerView.class);
        target.relativeLayoutProductList = Utils.findRequiredViewAsType(source, R.id.rl_product_list, "field 'relativeLayoutProductList'", RelativeLayout.class);
        // This is a two-step lookup. findRequiredView gets the raw view so a listener can be
        // attached, and castView then types it for the field. The view must be a LinearLayout, or
        // castView throws.
        view = Utils.findRequiredView(source, R.id.rl_category_selection, "field 'relativeLayoutCategorySelection' and method 'onCategorySelectionViewClicked'");
        target.relativeLayoutCategorySelection = Utils.castView(view, R.id.rl_category_selection, "field 'relativeLayoutCategorySelection'", LinearLayout.class);
        viewRlCategorySelection = view;
        // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategorySelectionViewClicked();
            }
        });
        // The category label, name, icon and both category containers all call
        // onCategorySelectionViewClicked, so a tap on any of them behaves the same.
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'textViewCategory' and method 'onCategorySelectionViewClicked'");
        target.textViewCategory = Utils.castView(view, R.id.tv_category, "field 'textViewCategory'", TextView.class);
        viewTvCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategorySelectionViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category_name, "field 'textViewCategoryName' and method 'onCategorySelectionViewClicked'");
        target.textViewCategoryName = Utils.castView(view, R.id.tv_category_name, "field 'textViewCategoryName'", TextView.class);
        viewTvCategoryName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategorySelectionViewClicked();
            }
        });
        // These are plain field bindings with no listener, so unbind only needs to null them.
        target.linearLayoutNetworkConnectivityErrorView = Utils.findRequiredViewAsType(source, R.id.ll_network_connectivity_error_view, "field 'linearLayoutNetworkConnectivityErrorView'", LinearLayout.class);
        target.linearLayoutNoProducts = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'linearLayoutNoProducts'", LinearLayout.class);
        target.linearLayoutLoadingError = Utils.findRequiredViewAsType(source, R.id.ll_loading_error, "field 'linearLayoutLoadingError'", LinearLayout.class);
        target.linearLayoutLoadingProductsList = Utils.findRequiredViewAsType(source, R.id.ll_loading_products_list, "field 'linearLayoutLoadingProductsList'", LinearLayout.class);
        target.linearLayoutNoProductsText = Utils.findRequiredViewAsType(source, R.id.ll_no_products_texts, "field 'linearLayoutNoProductsText'", LinearLayout.class);
        target.linearLayoutLodingErrorText = Utils.findRequiredViewAsType(source, R.id.ll_loading_error_texts, "field 'linearLayoutLodingErrorText'", LinearLayout.class);
        target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(source, R.id.ll_no_network_texts, "field 'linearLayoutNoNetworkText'", LinearLayout.class);
        // Retry has its own handler, onClickRetryButton, and its view is saved so the listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'buttonRetry' and method 'onClickRetryButton'");
        target.buttonRetry = Utils.castView(view, R.id.btn_retry, "field 'buttonRetry'", Button.class);
        viewBtnRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRetryButton();
            }
        });
        target.circleBorderImageViewNoProducts = Utils.findRequiredViewAsType(source, R.id.iv_no_products, "field 'circleBorderImageViewNoProducts'", CircleBorderImageView.class);
        target.progressViewLayoutLoadingProducts = Utils.findRequiredViewAsType(source, R.id.pvl_loading_products_list, "field 'progressViewLayoutLoadingProducts'", ProgressViewLayout.class);
        target.imageViewLoadingProducts = Utils.findRequiredViewAsType(source, R.id.iv_loading_products_list, "field 'imageViewLoadingProducts'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_category_selection, "field 'linearLayoutCategorySelection' and method 'onCategorySelectionViewClicked'");
        target.linearLayoutCategorySelection = Utils.castView(view, R.id.ll_category_selection, "field 'linearLayoutCategorySelection'", LinearLayout.class);
        viewLlCategorySelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategorySelectionViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_category, "field 'imageViewCategory' and method 'onCategorySelectionViewClicked'");
        target.imageViewCategory = Utils.castView(view, R.id.iv_category, "field 'imageViewCategory'", ImageView.class);
        viewIvCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategorySelectionViewClicked();
            }
        });
        target.linearLayoutDeviceTimeError = Utils.findRequiredViewAsType(source, R.id.ll_device_time_error_view, "field 'linearLayoutDeviceTimeError'", LinearLayout.class);
        // These two buttons have no single field of their own. They are bound here for their
        // clicks and appear again in the button list below, so the same views are looked up twice.
        viewBtnUpdateFiltersNoProducts = Utils.findRequiredView(source, R.id.btn_update_filters_no_products, "method 'onUpdateFilters'");
        viewBtnUpdateFiltersNoProducts.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateFilters();
            }
        });
        viewBtnUpdateFiltersLoadingProducts = Utils.findRequiredView(source, R.id.btn_update_filters_loading_products, "method 'onUpdateFilters'");
        viewBtnUpdateFiltersLoadingProducts.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateFilters();
            }
        });
        // Eight text views are collected into one list in a fixed order: network error, no
        // products, loading products, loading error, with two of each. listFilteringNull drops
        // nulls, but required lookups never return null, so the list always has eight entries.
        target.textViewsLoadingCategories = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_network_error_1, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_network_error_2, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_no_products_1, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_no_products_2, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_loading_products_1, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_loading_products_2, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_loading_error_1, "field 'textViewsLoadingCategories'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_loading_error_2, "field 'textViewsLoadingCategories'", TextView.class));
        target.button = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.btn_update_filters_no_products, "field 'button'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_update_filters_loading_products, "field 'button'", Button.class));
        // Icons for the network error and loading error states, in that order.
        target.circleBorderImageView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_network_error, "field 'circleBorderImageView'", CircleBorderImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_loading_error, "field 'circleBorderImageView'", CircleBorderImageView.class));
    }

    @Override
    public void unbind() {
        BuyTicketsActivityFragment target = this.target;
        // Guards against a second unbind. Because target is nulled right after, the next call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefreshLayoutProductList = null;
        target.recyclerViewProductList = null;
        target.relativeLayoutProductList = null;
        target.relativeLayoutCategorySelection = null;
        target.textViewCategory = null;
        target.textViewCategoryName = null;
        target.linearLayoutNetworkConnectivityErrorView = null;
        target.linearLayoutNoProducts = null;
        target.linearLayoutLoadingError = null;
        target.linearLayoutLoadingProductsList = null;
        target.linearLayoutNoProductsText = null;
        target.linearLayoutLodingErrorText = null;
        target.linearLayoutNoNetworkText = null;
        target.buttonRetry = null;
        target.circleBorderImageViewNoProducts = null;
        target.progressViewLayoutLoadingProducts = null;
        target.imageViewLoadingProducts = null;
        target.linearLayoutCategorySelection = null;
        target.imageViewCategory = null;
        target.linearLayoutDeviceTimeError = null;
        target.textViewsLoadingCategories = null;
        target.button = null;
        target.circleBorderImageView = null;

        // The anonymous listeners hold the fragment, so leaving them on the views would keep the
        // fragment reachable from those views. The saved references are used because the
        // fragment's own fields were already nulled above.
        viewRlCategorySelection.setOnClickListener(null);
        viewRlCategorySelection = null;
        viewTvCategory.setOnClickListener(null);
        viewTvCategory = null;
        viewTvCategoryName.setOnClickListener(null);
        viewTvCategoryName = null;
        viewBtnRetry.setOnClickListener(null);
        viewBtnRetry = null;
        viewLlCategorySelection.setOnClickListener(null);
        viewLlCategorySelection = null;
        viewIvCategory.setOnClickListener(null);
        viewIvCategory = null;
        // The filter buttons have no fragment field of their own, so these saved references are
        // the only way left to detach their listeners.
        viewBtnUpdateFiltersNoProducts.setOnClickListener(null);
        viewBtnUpdateFiltersNoProducts = null;
        viewBtnUpdateFiltersLoadingProducts.setOnClickListener(null);
        viewBtnUpdateFiltersLoadingProducts = null;
    }
}
