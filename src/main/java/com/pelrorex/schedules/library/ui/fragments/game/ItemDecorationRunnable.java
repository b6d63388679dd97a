package com.pelrorex.schedules.library.ui.fragments.game;

import com.a.a.c_2;

/**
 * A Runnable that calls a() on the stored c_2 when run.
 */
final class ItemDecorationRunnable implements Runnable {

    private final c_2 itemDecoration;

    private ItemDecorationRunnable(c_2 headerItemDecoration) {
        itemDecoration = headerItemDecoration;
    }

    static Runnable create(c_2 headerItemDecoration) {
        return new ItemDecorationRunnable(headerItemDecoration);
    }

    @Override public void run() {
        itemDecoration.a();
    }
}
