/*
 * Wraps a GameListFragment in a Runnable that calls its onGamesChanged, so the refresh can be
 * handed to a UI-thread helper. The fragment is held strongly until the task runs.
 */
package com.pelrorex.schedules.library.notification;

import com.pelrorex.schedules.library.ui.fragments.GameListFragment;

final class RefreshGameListTask implements Runnable {

    private final GameListFragment fragment;

    private RefreshGameListTask(GameListFragment fragment) {
        this.fragment = fragment;
    }

    static Runnable create(GameListFragment fragment) {
        return new RefreshGameListTask(fragment);
    }

    @Override
    public void run() {
        fragment.onGamesChanged();
    }
}
