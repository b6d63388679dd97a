/*
 * Wraps a sticky-header decoration in a Runnable whose run() makes the decoration rebuild its
 * headers. Anything that schedules Runnables can then carry out that refresh.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * A Runnable that calls invalidateHeaders() on the stored StickyRecyclerHeadersDecoration when run.
 */
final class ItemDecorationRunnable implements Runnable {

    private final StickyRecyclerHeadersDecoration itemDecoration;

    private ItemDecorationRunnable(StickyRecyclerHeadersDecoration headerItemDecoration) {
        itemDecoration = headerItemDecoration;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    static Runnable create(StickyRecyclerHeadersDecoration headerItemDecoration) {
        return new ItemDecorationRunnable(headerItemDecoration);
    }

    @Override public void run() {
        itemDecoration.invalidateHeaders();
    }
}
