/*
 * Shows a list of TitledOption values as radio buttons in a RecyclerView, with one inflated
 * RadioButton per option. Binding copies each option's title and enabled flag into its button and
 * stores the option's value in the view tag. Every button shares the one click listener given to
 * the constructor, and that listener can read the tag to learn which option was picked.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pelrorex.schedules.library.ui.TitledOption;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.SelectItemViewHolder>
{
    private List<TitledOption> items;
    private View.OnClickListener itemClickListener;

    public SelectItemAdapter(List<TitledOption> items, View.OnClickListener listener)
    {
        this.items = items;
        itemClickListener = listener;
    }

    @Override
    public SelectItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        RadioButton rb = (RadioButton) LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.view_select_item, viewGroup, false);

        return new SelectItemViewHolder(rb);
    }

    @Override
    public void onBindViewHolder(SelectItemViewHolder holder, int position)
    {
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    public class SelectItemViewHolder extends RecyclerView.ViewHolder
    {
        public SelectItemViewHolder(RadioButton itemView)
        {
            super(itemView);
            // Set once per holder rather than per bind, because the same listener serves every row
            // and gets the clicked view.
            itemView.setOnClickListener(itemClickListener);
        }

        public void bindItem(TitledOption opt)
        {
            ((RadioButton) itemView).setText(opt.getTitle());
            ((RadioButton) itemView).setChecked(opt.isEnabled());
            // The listener receives only the view, so this tag is how it tells one option from
            // another.
            itemView.setTag(opt.getValue());
        }
    }
}
