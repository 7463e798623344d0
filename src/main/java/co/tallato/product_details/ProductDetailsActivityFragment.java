/*
 * Shows one product passed in its arguments and adds it to a cart kept as a JSON list in shared
 * preferences. On each tap the cart is read, merged or appended, and written back, and then the
 * hosting activity closes. Without a product, the add button is disabled and nothing else is
 * bound.
 */
package co.tallato.product_details;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.tgt.R;

/**
 * One product: its name, description and price; the button adds one to the cart (the
 * "entity_result_list" preference), joining it with the same product already there.
 */
public class ProductDetailsActivityFragment extends Fragment {

    static final String ARG_PRODUCT = "product";
    private static final String CART_KEY = "entity_result_list";

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;

    public static ProductDetailsActivityFragment newInstance(@Nullable EntityResult product) {
        ProductDetailsActivityFragment fragment = new ProductDetailsActivityFragment();
        Bundle args = new Bundle();
        // A null product is stored as it is; onViewCreated then disables the add button.
        args.putParcelable(ARG_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EntityResult product = getArguments() != null ? getArguments().getParcelable(ARG_PRODUCT) : null;
        View add = view.findViewById(R.id.buttonAddToCart);
        // Returning early leaves the labels as inflated, with no click listener attached.
        if (product == null) {
            add.setEnabled(false);
            return;
        }
        ((TextView) view.findViewById(R.id.textViewProductName)).setText(product.getName());
        ((TextView) view.findViewById(R.id.textViewProductDescription)).setText(product.getLongDescription());
        ((TextView) view.findViewById(R.id.textViewProductPrice)).setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(product.getSalePrice()));
        add.setOnClickListener(v -> addToCart(product));
    }

    private void addToCart(EntityResult product) {
        // The preference holds the whole cart. A missing key, or JSON that parses to null, starts
        // an empty list.
        String json = sharedPreferences.getString(CART_KEY, null);
        List<EntityResult> cart = json == null ? null : gson.fromJson(json, new TypeToken<List<EntityResult>>() {
        }.getType());
        if (cart == null) cart = new ArrayList<>();
        boolean merged = false;
        for (EntityResult item : cart) {
            // Merges only with an entry that has the same uuid and no input fields. Entries with
            // inputs or with a null uuid are never merged, so the new item becomes a separate
            // line. For example, a matching entry with quantity 2 goes to 3.
            if (item.getUuid() != null && item.getUuid().equals(product.getUuid()) && item.getInputFields() == null) {
                item.setQuantity(item.getQuantity() + 1);
                merged = true;
                break;
            }
        }
        if (!merged) {
            // A new entry starts at quantity 1, overwriting whatever quantity the parcel carried.
            product.setQuantity(1);
            cart.add(product);
        }
        // The whole list is serialized again and written with apply, which writes in the
        // background; then the activity finishes.
        sharedPreferences.edit().putString(CART_KEY, gson.toJson(cart)).apply();
        if (getActivity() != null) getActivity().finish();
    }
}
