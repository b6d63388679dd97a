/*
 * Draws a horizontal line under each RecyclerView row whose view tag equals the string "border",
 * using one Paint built in the constructor from the given colour and width.
 */
package com.pelrorex.schedules.library.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.util.DisplayUtils;

public class BorderDecoration extends RecyclerView.ItemDecoration
{
    private int borderWidth;
    private Paint paint;

    public BorderDecoration(int color, int borderWidth)
    {
        this.borderWidth = borderWidth;

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);

            if("border".equals(child.getTag()))
            {
                // The line spans x 0 to DisplayUtils.screenWidth rather than the list's own width,
                // and its centre sits borderWidth above the row bottom, e.g. width 4 and bottom
                // 200 draw at y 196.
                canvas.drawLine(0, child.getBottom() - borderWidth, DisplayUtils.screenWidth, child.getBottom() - borderWidth, paint);
            }
        }
    }
}
