/*
 * Shows a football status strip: two ticker lines and one of two possession indicators, placed
 * horizontally by yard line. onFinishInflate binds the views, shrinks the text on narrow screens
 * and resolves the theme colors. bind reads a GameStatus, colors the lower ticker, and shows at
 * most one indicator. yardsToMargin turns the yard value into that indicator's margin in pixels,
 * with the indicator pointing right-to-left for "home" and left-to-right for any other non-empty
 * value.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class FootballFieldView extends LinearLayout {
    @BindView(R.id.field_top_status) TextView topStatus;
    @BindView(R.id.field_bottom_status) TextView bottomStatus;
    @BindView(R.id.indicator_lr) ImageView indicatorLR;
    @BindView(R.id.indicator_rl) ImageView indicatorRL;

    int statusColor;
    int highlightColor;

    boolean darkTheme;

    /**
     * These margins are static, so they are converted to pixels once, when the class loads, using
     * DisplayUtils.
     */
    private static float minMargin = DisplayUtils.dpToPxFloat(8.33333f);
    private static float maxMargin = DisplayUtils.dpToPxFloat(36.33333f);
    private static float indicatorWidth = DisplayUtils.dpToPxFloat(4f);

    public FootballFieldView(Context context) {
        super(context);
    }

    public FootballFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootballFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        darkTheme = Settings.get().darkTheme();

        // When DisplayUtils.screenWidth is 800 or less, the tickers drop to 13sp and 12sp.
        if (DisplayUtils.screenWidth <= 800) {
            topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        int highlightColorId = darkTheme ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light;
        highlightColor = ContextCompat.getColor(getContext(), highlightColorId);
        int statusColorId = darkTheme ? R.color.game_status_dark : R.color.game_status_light;
        statusColor = ContextCompat.getColor(getContext(), statusColorId);
    }

    public void bind(GameStatus status, boolean condensed, boolean tinted) {
        // A red-zone status switches only the bottom ticker to the highlight color; the top
        // ticker's color is left unchanged.
        int color = status.isRedzone() ? highlightColor : statusColor;

        topStatus.setText(status.getTopTicker());

        bottomStatus.setText(status.getBotTicker());
        bottomStatus.setTextColor(color);

        // Both indicators are hidden when possession is empty, or yards is null or negative. The
        // null check comes before the comparison so that unboxing cannot throw.
        if (TextUtils.isEmpty(status.getPoss()) || status.getYards() == null || status.getYards() < 0) {
            indicatorLR.setVisibility(GONE);
            indicatorRL.setVisibility(GONE);
        } else {
            // "home" uses the right-to-left indicator with a right margin. Every other non-empty
            // value uses the left-to-right indicator with a left margin.
            if ("home".equals(status.getPoss())) {
                indicatorLR.setVisibility(GONE);
                indicatorRL.setVisibility(VISIBLE);

                ((ViewGroup.MarginLayoutParams) indicatorRL.getLayoutParams()).rightMargin = yardsToMargin(status.getYards());
            } else {
                indicatorLR.setVisibility(VISIBLE);
                indicatorRL.setVisibility(GONE);

                ((MarginLayoutParams) indicatorLR.getLayoutParams()).leftMargin = yardsToMargin(status.getYards());
            }
        }

        // The condensed style applies normal sans-serif at 12sp to both tickers. When condensed is
        // false, this block changes nothing.
        if (condensed) {
            bottomStatus.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            topStatus.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * The margin falls linearly as yards rise, from min plus rem at 0 yards down to min at 100,
     * with half the indicator width subtracted. In dp: min is 8.333 - 2 = 6.333 and rem is 36.333
     * - 2 = 34.333. So 50 yards gives 6.333 + 0.5 × 34.333 = 23.5dp, and the int cast truncates
     * the pixel value.
     */
    public static int yardsToMargin(int yards) {
        float min = minMargin - indicatorWidth / 2f;
        float rem = maxMargin - indicatorWidth / 2f;

        return (int) (min + (100f - yards) / 100f * rem);
    }
}
