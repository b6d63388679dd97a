/*
 * Draws a thin divider under menu rows in a RecyclerView whose adapter must be a MenuAdapter. No
 * line is drawn next to the selected entry or next to ShowHeader and CustomizeHeader: a row gets
 * one only when it is none of these and the next row is absent or also none of these. Lines are
 * inset 12dp from both ends of the screen width.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.scores.results.R;

public class MenuItemDivider extends RecyclerView.ItemDecoration
{
    /**
     * These are fixed pixel values computed once when the class loads; strokeWidth is 1px, not dp.
     */
    private static int strokeWidth = 1;
    private static int startInset = DisplayUtils.dpToPxInt(12);

    private Paint paint;

    public MenuItemDivider(Context context)
    {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, (Settings.get().darkTheme() ? R.color.settings_item_border_dark : R.color.settings_item_border_light)));
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View v = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(v);
            MenuItem menuItem = ((MenuAdapter) parent.getAdapter()).itemAt(position);
            MenuItem nextMenuItem = ((MenuAdapter) parent.getAdapter()).itemAt(position + 1);
            // The selection is read on every draw pass, so the dividers follow whatever entry is
            // selected at that moment.
            MenuItem selectedMenuItem = ((MenuAdapter) parent.getAdapter()).getSelected();

            if((menuItem != null) && (menuItem != MenuItem.CustomizeHeader) && (menuItem != MenuItem.ShowHeader) && (menuItem != selectedMenuItem))
            {
                if((nextMenuItem == null) || ((nextMenuItem != selectedMenuItem) && (nextMenuItem != MenuItem.CustomizeHeader) && (nextMenuItem != MenuItem.ShowHeader)))
                {
                    // Raising y by the stroke width keeps the 1px line inside the row, e.g. a
                    // bottom of 120 draws at y 119.
                    canvas.drawLine(startInset, v.getBottom() - strokeWidth, DisplayUtils.screenWidth - startInset, v.getBottom() - strokeWidth, paint);
                }
            }
        }
    }
}
