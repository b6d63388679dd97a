/*
 * Decorates the filter RecyclerView by drawing a thin divider under a row when that row is neither
 * selectable nor a Blurb, and the next adapter row is either absent or also neither selectable nor
 * a Blurb. The adapter must be a FilterAdapter, since rows are looked up through it by position.
 * Lines start at a 12dp inset, or at 36dp when the next row is a child of a collapsible item, and
 * end 12dp short of the screen width.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.adapters.FilterAdapter;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.scores.results.R;

public class FilterItemDivider extends RecyclerView.ItemDecoration
{
    /**
     * These are fixed pixel values computed once when the class loads and shared by every
     * instance; strokeWidth is 1px, not dp.
     */
    private static int strokeWidth = 1;
    private static int startInset = DisplayUtils.dpToPxInt(12);
    private static int indentInset = DisplayUtils.dpToPxInt(36);

    private Paint paint;

    public FilterItemDivider(Context context)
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
            FilterItem filterItem = ((FilterAdapter) parent.getAdapter()).getFilterItem(position);
            // The next row decides both whether a line is drawn and, through isChild, how far it
            // is indented.
            FilterItem nextFilterItem = ((FilterAdapter) parent.getAdapter()).getFilterItem(position + 1);

            if((filterItem != null) && !filterItem.isSelectable() && (filterItem.getType() != FilterItem.Type.Blurb))
            {
                if((nextFilterItem == null) || (!nextFilterItem.isSelectable() && (nextFilterItem.getType() != FilterItem.Type.Blurb)))
                {
                    canvas.drawLine((nextFilterItem != null && nextFilterItem.isChild() ? indentInset : startInset), v.getBottom() - strokeWidth, DisplayUtils.screenWidth - startInset, v.getBottom() - strokeWidth, paint);
                }
            }
        }
    }
}
