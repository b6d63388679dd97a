/*
 * Base for the pages shown inside a GameFragment: each subclass draws the parent's Game in
 * renderContent, and this class decides when that runs. Callers flag new data with markDirty,
 * which renders at once if the page is visible. Otherwise the flag stays set, and the next
 * setUserVisibleHint(true) renders it. updateView(true) renders whatever the flag says.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;

public abstract class GameChildFragment extends BaseFragment {

    private boolean dirty;
    protected boolean darkTheme;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Read once per view creation, so a theme change only takes effect after the view is
        // rebuilt.
        darkTheme = Settings.get().darkTheme();
        return v;
    }

    protected Game getGame() {
        // Precondition: the parent fragment must be a GameFragment, or the cast throws.
        return ((GameFragment)getParentFragment()).getGame();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateView(false);
        }
    }

    public void markDirty() {
        Log.i("GameChildFragment", "markDirty, getUserVisibleHint()=" + getUserVisibleHint() + " " + getClass().getSimpleName());
        dirty = true;
        if(getUserVisibleHint()) {
            updateView(false);
        }
    }

    public void updateView(boolean force) {
        // Nothing is rendered while detached from the parent or without a view (onViewCreated
        // renders it), and the dirty flag stays set so the update is retried later.
        if(getParentFragment() != null && getView() != null && (force || dirty)) {
            Log.i("GameChildFragment", "updateView, dirty=" + dirty + ", skipDirty=" + force + " " + getClass().getSimpleName());
            dirty = false;
            renderContent();
        }
    }

    protected abstract void renderContent();
}
