package co.tallato.widgets.dynamicmenu;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.tgt.R;

/**
 * A list of config menu groups, each shown by its own row (header, footer) around a list of its
 * items (the row's dynamicMenuItemRecyclerView), whose adapter the subclass makes. Item adapters
 * are made when a group is bound, not in this constructor, so a subclass may inject its fields
 * first.
 */
public abstract class AbstractMenuGroupAdapter<G extends AbstractMenuGroupAdapter.AbstractMenuGroupHolder,
        I extends AbstractMenuItemAdapter.AbstractMenuItemHolder> extends RecyclerView.Adapter<G> {

    private final Context context;
    private final MenuClickManager menuClickManager;
    private final List<MenuGroup> menuGroups = new ArrayList<>();

    public AbstractMenuGroupAdapter(Context context, MenuClickManager menuClickManager) {
        this.context = context;
        this.menuClickManager = menuClickManager;
    }

    public abstract static class AbstractMenuGroupHolder extends RecyclerView.ViewHolder {
        public AbstractMenuGroupHolder(View itemView) {
            super(itemView);
        }
    }

    /** Replaces the groups shown; null shows none. */
    public void setMenuGroups(@Nullable List<MenuGroup> menuGroups) {
        this.menuGroups.clear();
        if (menuGroups != null) {
            this.menuGroups.addAll(menuGroups);
        }
        notifyDataSetChanged();
    }

    protected abstract AbstractMenuItemAdapter<I> createMenuItemAdapter(Context context, MenuClickManager menuClickManager, List<MenuItem> menuItems);

    protected abstract void onBindViewHolder(G holder, int position, MenuGroup menuGroup);

    @Override
    public void onBindViewHolder(@NonNull G holder, int position) {
        MenuGroup menuGroup = menuGroups.get(position);
        RecyclerView items = holder.itemView.findViewById(R.id.dynamicMenuItemRecyclerView);
        if (items != null) {
            items.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            items.setAdapter(createMenuItemAdapter(context, menuClickManager, menuGroup.getMenuItems()));
        }
        onBindViewHolder(holder, position, menuGroup);
    }

    @Override
    public int getItemCount() {
        return menuGroups.size();
    }
}
