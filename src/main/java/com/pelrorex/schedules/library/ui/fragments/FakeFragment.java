/*
 * Shows a placeholder screen whose title bar takes the theme color from Settings once the view
 * exists, with its layout named through getLayoutId.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class FakeFragment extends BaseFragment {
    @BindView(R.id.titlebar)
    View fakeTitlebar;

    public FakeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fake;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The color is read again on each view creation, so a changed theme color shows whenever
        // the view is rebuilt.
        fakeTitlebar.setBackgroundColor(Settings.get().getThemeColor());
    }

}
