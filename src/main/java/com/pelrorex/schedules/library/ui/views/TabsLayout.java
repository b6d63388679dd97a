/*
 * A linear layout of tabs themed after inflation. It outlines itself with a 1dp stroke in a
 * theme-derived color and paints each direct child that is not a TabView with that same color.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.TabView;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class TabsLayout extends LinearLayout {

    public TabsLayout(Context context) {
        super(context);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // One color feeds both the outline stroke and the non-tab children so they match.
        int themeColor = Settings.get().getThemeColor("90");
        // The cast requires background_tabs_layout to inflate as a GradientDrawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable background = (GradientDrawable) AppCompatResources.getDrawable(getContext(), R.drawable.background_tabs_layout);
        background.setStroke(DisplayUtils.dpToPxInt(1), themeColor);
        Util.setBackgroundCompat(this, background);

        // Only direct children are visited, and TabView children keep whatever background they
        // already have.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TabView)) {
                child.setBackgroundColor(themeColor);
            }
        }
    }

}
