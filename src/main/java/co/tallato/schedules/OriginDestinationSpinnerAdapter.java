/*
 * Lists schedule stops for an origin or destination picker. A placeholder entry reads as a prompt
 * in the theme's accent color. The same row binding serves both the closed spinner and its
 * drop-down.
 */
package co.tallato.schedules;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.gtfs.Stop;
import co.tallato.helpers.ConfHelper;
import co.tallato.tgt.R;

/**
 * The origin or destination stops of the schedules screen. Past the last stop sits a placeholder
 * stop with no identifier ("Select origin"/"Select destination"), which the screen selects with
 * setSelection(getCount()) while nothing is picked; getCount leaves it out of the list.
 */
public class OriginDestinationSpinnerAdapter extends BaseAdapter {

    @Inject
    ConfHelper confHelper;

    private final Activity activity;
    private final List<Stop> stops;
    private final Stop placeholder;

    public OriginDestinationSpinnerAdapter(Activity activity, boolean isOrigin, List<Stop> stops) {
        CustomerMobileApp.Companion.getComponent().inject(this);
        this.activity = activity;
        this.stops = stops;
        // The null identifier is what marks the placeholder when views are bound.
        this.placeholder = new Stop(null, activity.getString(isOrigin ? R.string.schedules_select_origin : R.string.schedules_select_destination));
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Stop getItem(int position) {
        // Any position at or past the end returns the placeholder, so with three stops getItem(3)
        // yields it.
        return position < stops.size() ? stops.get(position) : placeholder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.origin_destination_spinner_item, parent, false);
        Stop stop = getItem(position);
        TextView text = view.findViewById(R.id.textViewStop);
        // The first time a view is inflated, its original text colors are saved in its tag. A
        // recycled view that was tinted for the placeholder can then be restored for a real stop.
        if (view.getTag() == null) {
            view.setTag(text.getTextColors());
        }
        text.setText(stop.getStopName());
        if (stop.getIdentifier() == null) {
            text.setTextColor(confHelper.getDataThemeAccentColor());
        } else {
            text.setTextColor((ColorStateList) view.getTag());
        }
        // The extra view is shown only for the placeholder.
        view.findViewById(R.id.view).setVisibility(stop.getIdentifier() == null ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same binding, including the placeholder styling.
        return getView(position, convertView, parent);
    }
}
