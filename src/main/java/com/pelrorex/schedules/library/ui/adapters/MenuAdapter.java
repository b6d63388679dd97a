/*
 * Shows the navigation menu as a fixed list of six entries and tracks the selected one. A click
 * first tells the listener which item was clicked and whether it differs from the current
 * selection, then makes it selected and rebinds every row so only it is highlighted. ShowHeader
 * and CustomizeHeader items use a separate plain text row type.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess"})
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MenuItemListener listener;

    // Starts as All, or as Settings when the adapter is built with showTeams.
    private MenuItem selected = MenuItem.All;
    private List<MenuItem> items;

    public MenuAdapter(Context context, MenuItemListener listener, boolean showTeams) {
        this.context = context;
        this.listener = listener;
        if (showTeams) {
            selected = MenuItem.Settings;
        }

        populateItems();
    }

    // Returns null for any out-of-range position, including negative ones.
    public MenuItem itemAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public MenuItem getSelected() {
        return selected;
    }

    // Does not notify, so the highlight moves only on the next rebind.
    public void setSelected(MenuItem selected) {
        this.selected = selected;
    }

    // Rebuilds the same six entries in this order each time; selected is left as it is.
    public void populateItems() {

        List<MenuItem> items = new ArrayList();

        items.add(MenuItem.All);
        items.add(MenuItem.News);
        items.add(MenuItem.Standings);
        items.add(MenuItem.TeamAlerts);
        items.add(MenuItem.GameFilter);
        items.add(MenuItem.Settings);

        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                AppCompatTextView view = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_item, parent, false);
                Util.setBackgroundCompat(view, Util.createSelectableBackground());
                holder = new MenuItemHolder(view);
                break;
            case 1:
                // Header rows use an anonymous holder, and onBindViewHolder casts its itemView to
                // TextView, so this layout's root must be a TextView.
                holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_spacer, parent, false)) {
                };
                break;
            default:
                Log.e("MenuAdapter", "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MenuItem menuItem = items.get(position);
        if (holder instanceof MenuItemHolder) {
            ((MenuItemHolder) holder).bind(menuItem, position);
        } else {
            ((TextView) holder.itemView).setText(menuItem.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = items.get(position);
        // Only the two header items use type 1; every other item uses type 0.
        return item == MenuItem.ShowHeader || item == MenuItem.CustomizeHeader ? 1 : 0;
    }

    public interface MenuItemListener {

        void onMenuItemSelected(MenuItem menuItem, boolean changed);

    }

    public class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MenuItem item;

        public MenuItemHolder(AppCompatTextView menuItemView) {
            super(menuItemView);
            menuItemView.setOnClickListener(this);
        }

        public void bind(MenuItem item, int position) {
            this.item = item;

            // The highlight is recomputed on each bind, so rebinding all rows clears it from the
            // previously selected row.
            itemView.setSelected(selected == item);

            ((AppCompatTextView) itemView).setText(item.getTitle());
            ((AppCompatTextView) itemView).setCompoundDrawablesWithIntrinsicBounds(item.getIcon(context), null, null, null);
        }

        @Override
        public void onClick(View view) {

            // The listener runs before selected changes, so the changed flag compares against the
            // previous selection; clicking the current item reports false.
            listener.onMenuItemSelected(item, item != selected);
            selected = item;
            notifyDataSetChanged();
        }

    }

}
