package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * An invisible list row used only to reserve vertical space.
 */
public class GameListSpacer extends View {

    public GameListSpacer(Context context) {
        super(context);
    }

    public GameListSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameListSpacer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeight(int height) {
        // The params are AbsListView ones, so this spacer is meant to be a direct child of a list.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Drawing is skipped entirely, so only the height matters.
     */
    @Override
    public void draw(Canvas canvas) {
        // dont draw
    }
}
