/*
 * A text view used as a tab button whose background and text colour come from the app's theme
 * settings. The constructors that take attributes read tabPosition from XML, and onFinishInflate
 * then picks a left, right or middle tab shape from it, fills that shape with the theme colour and
 * shows it only while the view is selected. A TabView created in code reads no attributes and,
 * since onFinishInflate is called only for views inflated from XML, gets none of this styling.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.StateSet;

import com.pelrorex.schedules.library.res.Styleables;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class TabView extends AppCompatTextView
{
    private String tabPosition;

    public TabView(Context context)
    {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray ta = null;

        try
        {
            // The TypedArray is recycled in finally so it is released even if reading throws; a
            // missing attribute leaves tabPosition null, which selects the middle shape.
            ta = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.TabView, 0, 0);
            tabPosition = ta.getString(R.styleable.TabView_tabPosition);
        }

        finally
        {
            if(ta != null)
            {
                ta.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        boolean darkTheme = Settings.get().darkTheme();

        int backgroundResId = R.drawable.background_tab;

        if("left".equals(tabPosition))
        {
            backgroundResId = R.drawable.background_tab_left;
        }
        else if("right".equals(tabPosition))
        {
            backgroundResId = R.drawable.background_tab_right;
        }

        // The cast requires all three tab drawables to be GradientDrawable resources, or inflation
        // fails with a ClassCastException.
        GradientDrawable background = (GradientDrawable) AppCompatResources.getDrawable(getContext(), backgroundResId);
        background.setColor(Settings.get().getThemeColor("90"));

        // Themed background only while selected, transparent otherwise
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, background);
        stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));

        Util.setBackgroundCompat(this, stateListDrawable);

        // The text colour is a state list, so it can change with selection alongside the
        // background.
        setTextColor(ContextCompat.getColorStateList(getContext(), (darkTheme ? R.color.tab_button_text_dark : R.color.tab_button_text_light)));
    }
}
