/*
 * Adds nothing to AppCompatTextView; its three constructors pass straight through, so it behaves
 * as a plain text view under its own type name.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GameSectionView extends AppCompatTextView {

    public GameSectionView(Context context) {
        super(context);
    }

    public GameSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
