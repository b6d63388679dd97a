/*
 * Shows news items in a RecyclerView with a single row type. setItems replaces the list and
 * redraws it. The adapter itself is the click listener of every row, and it reads the clicked item
 * back from the NewsItemView rather than from a position.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.ui.views.NewsItemView;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private NewsItemListener listener;
    private List<NewsItem> items;

    public void setItems(List<NewsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public NewsAdapter(NewsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the work of onCreateViewHolder; bindHolder does the same for onBindViewHolder.
     */
    public NewsHolder createNewsHolder(ViewGroup parent, int viewType) {
        NewsItemView newsItemView = (NewsItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_newsitem, parent, false);
        return new NewsHolder(newsItemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent, viewType);
    }

    public void bindHolder(NewsHolder newsHolder, int position) {
        newsHolder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems is called, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Assumes the clicked view is a NewsItemView; it reports the item last set on that view by
        // bind.
        this.listener.onNewsItemClick(((NewsItemView) v).getItem());
    }

    public interface NewsItemListener {

        void onNewsItemClick(NewsItem newsItem);

    }

    public class NewsHolder extends RecyclerView.ViewHolder {

        NewsHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(NewsAdapter.this);
        }

        public void bind(NewsItem item) {
            ((NewsItemView) itemView).setItem(item);
        }

    }

}
