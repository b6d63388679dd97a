// Stand-in for the aigestudio WheelPicker library, which cannot be had here: a small wheel showing the item above, the selected item and the item below.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the picker is a three-line TextView. The aigestudio WheelPicker is a View that draws and
 * scrolls its own wheel.
 */
public class WheelPicker extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int position;
    private OnItemSelectedListener listener;
    private float downY;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLines(3);
    }

    public void setData(List<?> data) {
        this.data = data;
        position = Math.max(0, Math.min(position, data.size() - 1));
        show();
    }

    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        show();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** A drag moves the wheel by whole rows; a tap on the upper or lower part steps one row. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float rowHeight = Math.max(1, getHeight() / 3f);
            int rows = Math.round((downY - event.getY()) / rowHeight);
            if (rows == 0) rows = event.getY() < getHeight() / 3f ? -1 : event.getY() > getHeight() * 2 / 3f ? 1 : 0;
            int selected = Math.max(0, Math.min(position + rows, data.size() - 1));
            if (selected != position) {
                position = selected;
                show();
                if (listener != null) listener.onItemSelected(this, data.get(position), position);
            }
        }
        return true;
    }

    private void show() {
        setText((position > 0 ? data.get(position - 1) : "") + "\n"
                + (position < data.size() ? data.get(position) : "") + "\n"
                + (position + 1 < data.size() ? data.get(position + 1) : ""));
    }
}
