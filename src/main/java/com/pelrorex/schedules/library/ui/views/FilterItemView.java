/*
 * Renders one row of a filter list: an indented label plus at most one compound drawable, chosen
 * from the item's kind. Collapsible items show an up or down chevron for their expanded state.
 * Favorite teams show a favorite icon, group-product team rows show their league icon, and all
 * other rows clear their icons. setItem stores the item first because formattedLabel reads it. The
 * TextView must already be bound by onFinishInflate.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.CollapsibleFilterItem;
import com.pelrorex.schedules.library.ui.FilterItem;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

public class FilterItemView extends FrameLayout {
    private FilterItem item;

    @BindView(R.id.text)
    AppCompatTextView textView;

    public FilterItemView(Context context) {
        super(context);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The branches are checked in order, so a collapsible item never gets a team icon, and a
     * favorite team shows the favorite icon even in a group product.
     */
    public void setItem(FilterItem item) {
        this.item = item;
        textView.setText(formattedLabel());

        if (item instanceof CollapsibleFilterItem) {
            setExpanded(((CollapsibleFilterItem) item).isExpanded());
        } else if (item.getItem() instanceof Team && ((Team) item.getItem()).isFavorite()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.favorite_list), null);
        } else if (StoreHelper.isGroupProduct() && item.getItem() instanceof Team) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ((Team) item.getItem()).getLeague().getIconDrawable(getContext()), null);
        } else {
            // This overload takes resource ids, and 0 means no drawable, so any icon left from an
            // earlier item on a reused row is cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * A child gets 7 leading spaces and a Division gets 5; an item that is both gets 12, the
     * Division padding in front of the child padding.
     */
    private String formattedLabel() {
        String label = item.getLabel();

        if (item.isChild()) {
            label = "       " + label;
        }

        if (item.getType() == FilterItem.Type.Division) {
            label = "     " + label;
        }

        return label;
    }

    /**
     * The chevron goes on the left, and this call replaces all four compound drawables, clearing
     * any right-hand icon. Dark theme picks the dark chevron pair.
     */
    public void setExpanded(boolean expanded) {
        int arrowDrawable;
        if (Settings.get().darkTheme()) {
            arrowDrawable = expanded ? R.drawable.chevron_up_dark : R.drawable.chevron_down_dark;
        } else {
            arrowDrawable = expanded ? R.drawable.chevron_up : R.drawable.chevron_down;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), arrowDrawable), null, null, null);
    }

    public FilterItem getItem() {
        return item;
    }
}
