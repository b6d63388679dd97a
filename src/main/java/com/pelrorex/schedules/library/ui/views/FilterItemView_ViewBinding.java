/*
 * Binds FilterItemView's text view, looked up as an AppCompatTextView, from a source view, or from
 * the view itself with the one-argument constructor. The lookup throws if the id is missing or has
 * a different type. unbind() nulls the field and throws IllegalStateException on any second call.
 */
package com.pelrorex.schedules.library.ui.views;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.scores.results.R;

public class FilterItemView_ViewBinding implements Unbinder {

    private FilterItemView target;

    public FilterItemView_ViewBinding(FilterItemView target) {
        this(target, target);
    }

    public FilterItemView_ViewBinding(FilterItemView target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FilterItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textView = null;
    }
}
