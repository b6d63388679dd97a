/*
 * Abstract RecyclerView adapter that also has to implement the sticky-header adapter interface.
 * setGame stores the game in a protected field and then calls the subclass hook onGameChanged so
 * the subclass can rebuild its rows.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.pelrorex.schedules.library.model.Game;

public abstract class StickyGameAdapter<VH> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    protected Game game;

    public void setGame(Game game) {
        this.game = game;
        onGameChanged();
    }

    protected abstract void onGameChanged();

}
