/*
 * Marks cached app state dirty and passes change events to registered listeners on the main
 * thread. Each notify method first marks its part of AppState dirty. Then, only if a main activity
 * exists, it posts one runnable to the main looper that calls every listener of the matching
 * sub-interface. A listener can implement several sub-interfaces and receive each kind of event.
 * Schedule changes mark nothing dirty.
 */
package com.pelrorex.schedules.library.notification;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.StoreHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateNotifier {

    private static UpdateNotifier instance;

    private List<Listener> listeners = new ArrayList<>();

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            instance = new UpdateNotifier();
        }
        return instance;
    }

    /**
     * Listeners already in the list, by equals, are not added again, so each one is called once
     * per event.
     */
    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * When this is false, the dirty marks set by the callers still stand and only the callbacks
     * are skipped.
     */
    private boolean canNotify() {
        return listeners != null && SportsApp.getInstance().getMainActivity() != null;
    }

    public synchronized void refreshAll() {
        refreshData(true);
    }

    /**
     * With false, only the global games flag is marked. With true, a group product marks every
     * league's games, and any other product marks only the selected league.
     */
    public synchronized void refreshData(boolean hasUpdatedGames) {
        AppState.getInstance().markGamesDirty();

        if (hasUpdatedGames) {
            if (!StoreHelper.isGroupProduct()) {
                AppState.getInstance().getSelectedLeague().markGamesDirty();
            } else {
                int size = AppState.getInstance().getLeagues().size();
                for (int i = 0; i < size; i++) {
                    AppState.getInstance().getLeagues().valueAt(i).markGamesDirty();
                }
            }
        }

        if (!canNotify()) {
            return;
        }

        // The listener list is read when the runnable runs, not when it is posted, so a listener
        // added in between is also called.
        postToMainThread(() -> {
            for (Listener listener : listeners) {
                if (listener instanceof GameListener) {
                    ((GameListener) listener).onGamesChanged();
                }
            }
        });
    }

    public synchronized void notifyRecordsChanged() {
        AppState.getInstance().markTeamsDirty();

        if (!canNotify()) {
            return;
        }

        postToMainThread(() -> {
            for (Listener listener : listeners) {
                if (listener instanceof RecordListener) {
                    ((RecordListener) listener).onRecordsChanged();
                }
            }
        });
    }

    public synchronized void notifyScoreChanged() {
        AppState.getInstance().markLeaguesDirty();

        if (!canNotify()) {
            return;
        }

        postToMainThread(() -> {
            for (Listener listener : listeners) {
                if (listener instanceof ScoreListener) {
                    ((ScoreListener) listener).onScoreChanged();
                }
            }
        });
    }

    public synchronized void notifyScheduleChanged() {
        if (!canNotify()) {
            return;
        }

        postToMainThread(() -> {
            for (Listener listener : listeners) {
                if (listener instanceof ScheduleListener) {
                    ((ScheduleListener) listener).onScheduleChanged();
                }
            }
        });
    }

    /**
     * A new Handler on the main looper each time; runnables posted from the same thread run in the
     * order they were posted.
     */
    private void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A marker type that lets one list hold every listener kind, which is told apart with
     * instanceof.
     */
    public interface Listener {}
    public interface GameListener extends Listener {
        void onGamesChanged();
    }
    public interface RecordListener extends Listener {
        void onRecordsChanged();
    }
    public interface ScoreListener extends Listener {
        void onScoreChanged();
    }
    public interface ScheduleListener extends Listener {
        void onScheduleChanged();
    }
}
