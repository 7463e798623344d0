/*
 * RecyclerView adapter for one tickets tab. Its items are the passes, plus one load-more item
 * after them while showLoadMoreButton(true) holds, and getItemViewType tells the two apart by
 * position. Each pass item is rebuilt on bind from the organisation's pass row configuration, and
 * on the ACTIVE type it also gets an Aztec barcode made from the pass's uuid. Load-more clicks
 * reach the ClickListener from here, and pass taps reach it through the SingleItemViewHolder it is
 * handed.
 */
package co.tallato.use_tickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.google.zxing.WriterException;
import timber.log.Timber;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;
import co.tallato.sdk.QrBitmapFactory;
import co.tallato.sdk.model.config.PassViewRowConfiguration;
import co.tallato.tgt.R;
import co.tallato.use_tickets.PassType;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;

/**
 * The passes of one tickets tab, each built from the organisation's pass rows, and a "load more"
 * button after them when the list has more pages.
 */
public class UseTicketsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickListener {
        void onLoadMoreClick();

        void onMoreDotsClick(Pass pass);

        void onClick(Pass pass, LinearLayout selectedOverlay, int noOfPasses);
    }

    private static final int TYPE_PASS = 0;
    private static final int TYPE_LOAD_MORE = 1;
    /**
     * Barcode bitmap edge in pixels, used for both width and height.
     */
    private static final int BARCODE_SIZE = 400;

    @Inject
    PassViewFactory passViewFactory;

    @Inject
    ConfHelper confHelper;

    private final List<Pass> passes = new ArrayList<>();
    private PassType passType = PassType.AVAILABLE;
    private ClickListener clickListener;
    /**
     * While true, one load-more item follows the passes. It is set only through
     * showLoadMoreButton, which also redraws.
     */
    private boolean loadMoreShown;

    public UseTicketsAdapterNew(Context context) {
        // Injection in the constructor sets both fields before any bind reads confHelper.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public PassType getPassType() {
        return passType;
    }

    public void setPassType(PassType passType) {
        this.passType = passType;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The elements are copied into the adapter's own list, but nothing is notified, so the caller
     * must call a notify method itself.
     */
    public void setPasses(List<Pass> passes) {
        this.passes.clear();
        this.passes.addAll(passes);
    }

    public boolean isEmpty() {
        return passes.isEmpty();
    }

    public void showLoadMoreButton(boolean show) {
        loadMoreShown = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 passes and load-more shown, getItemCount is 4. Positions 0 to 2 are
        // TYPE_PASS and position 3 is TYPE_LOAD_MORE.
        return position < passes.size() ? TYPE_PASS : TYPE_LOAD_MORE;
    }

    @Override
    public int getItemCount() {
        return passes.size() + (loadMoreShown ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The load-more item is a plain Button; its click listener is attached in
        // onBindViewHolder.
        if (viewType == TYPE_LOAD_MORE) {
            Button button = new Button(parent.getContext());
            button.setId(R.id.loadMoreButton);
            button.setText(R.string.tickets_load_more);
            button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(button) { };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_tickets_pass_item, parent, false);
        return new SingleItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder other than a pass holder is the load-more item. The listener field is read at
        // click time, so one set later still receives the click, and a null listener does nothing.
        if (!(holder instanceof SingleItemViewHolder)) {
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onLoadMoreClick();
            });
            return;
        }
        SingleItemViewHolder passHolder = (SingleItemViewHolder) holder;
        passHolder.setPasses(passes);
        passHolder.setClickListener(clickListener);
        passHolder.setPassType(passType);
        // Rows are cleared first so a recycled holder doesn't keep the rows of the pass it showed
        // before.
        passHolder.removeRows();
        List<PassViewRowConfiguration> rows = confHelper.getOrganizationPassRowConfigs();
        if (rows != null) {
            for (PassViewRowConfiguration row : rows) {
                passHolder.addSingleItemRow(row.getSingleItemRowType(), position);
            }
        }
        passHolder.bind(passes.get(position));
        // A pass in use shows its barcode: the pass's uuid, drawn as the readers take it.
        ImageView barcode = holder.itemView.findViewById(R.id.pass_barcode);
        // Hidden first, so a recycled holder loses an old barcode when the type isn't ACTIVE or
        // drawing fails.
        barcode.setVisibility(View.GONE);
        if (passType == PassType.ACTIVE) {
            try {
                // getBytes uses the platform default charset, UTF-8 on Android. A WriterException
                // leaves the barcode hidden and is only logged.
                barcode.setImageBitmap(QrBitmapFactory.createIataAztec(passes.get(position).getUuid().getBytes(), BARCODE_SIZE, BARCODE_SIZE));
                barcode.setVisibility(View.VISIBLE);
            } catch (WriterException e) {
                Timber.e(e);
            }
        }
    }
}
