/*
 * Draws one play row in a football drive list: clock and period, down and distance, description, a
 * background that marks scoring plays, and a one-pixel bottom border. applyTheme runs in every
 * constructor and reads the dark-theme setting once, so an existing view keeps its colors if the
 * setting changes later. onFinishInflate binds the text views and widens columns when
 * StoreHelper.isCfb() holds. setPlay then formats the texts in one of two ways, depending on
 * game.isCFB(), and onDraw adds the border using the paint built in applyTheme.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.model.FootballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.scores.results.R;

public class DrivePlayView extends LinearLayout {
    @BindView(R.id.time) TextView timeView;
    @BindView(R.id.down) TextView downView;
    @BindView(R.id.description) TextView descriptionView;

    private boolean darkTheme;
    /**
     * Both background colors are resolved up front so that setPlay only has to choose between them
     * for each play.
     */
    private int backgroundColor;
    private int scoreBackgroundColor;
    private int secondaryTextColor;
    private Paint paint;

    public DrivePlayView(Context context) {
        super(context);
        applyTheme();
    }

    public DrivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public DrivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    /**
     * Resolves every theme-dependent color from the view's context. It runs from the constructors,
     * before any child views are bound, so it touches only color and paint fields.
     */
    private void applyTheme() {
        darkTheme = Settings.get().darkTheme();

        int secondaryTextColorId = darkTheme
                ? R.color.game_play_secondary_dark
                : R.color.game_play_secondary_light;
        secondaryTextColor = ContextCompat.getColor(getContext(), secondaryTextColorId);

        int backgroundColorId = darkTheme ? R.color.game_item_background_dark : R.color.game_item_background_light;
        backgroundColor = ContextCompat.getColor(getContext(), backgroundColorId);

        int scoreBackgroundColorId = darkTheme ? R.color.score_background_dark : R.color.score_background_light;
        scoreBackgroundColor = ContextCompat.getColor(getContext(), scoreBackgroundColorId);

        // One Paint is built here and reused by every onDraw call, so drawing allocates no
        // objects.
        paint = new Paint();
        int borderBottomColorId = darkTheme ? R.color.game_border_bottom_dark : R.color.game_border_bottom_light;
        paint.setColor(ContextCompat.getColor(getContext(), borderBottomColorId));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // In this layout the time column gets weight 3 and the description gets weight 8.
        if (StoreHelper.isCfb()) {
            LinearLayout.LayoutParams timeViewParams = (LinearLayout.LayoutParams) timeView.getLayoutParams();
            timeViewParams.weight = 3;

            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) descriptionView.getLayoutParams();
            descParams.weight = 8;
        }
    }

    public void setPlay(FootballPlay play, Game game) {
        // In the isCFB branch, both fields are cleared first, then downAndDistance is split on "
        // on ". The part before goes to the down view and the part after goes to the time view.
        // For example, "2nd & 7 on XYZ 35" gives "2nd & 7" and "XYZ 35". Text without " on " fills
        // only the down view.
        if (game.isCFB()) {
            timeView.setText("");
            downView.setText("");
            if (play.getDownAndDistance() != null) {
                String[] split = play.getDownAndDistance().split(" on ");
                downView.setText(split[0]);
                if (split.length > 1) {
                    timeView.setText(split[1]);
                }
            }
            descriptionView.setText(play.getDescription());
        } else {
            // An empty clock shows as "0:00". The span starts at clock.length() + 1, just past the
            // newline, so only the period line is colored. With "12:34" the span runs from 6 to
            // the end.
            String clock = TextUtils.isEmpty(play.getClock()) ? "0:00" : play.getClock();

            String timeString = clock + "\n" + play.getPeriodOrdinal();

            SpannableString periodSpan = new SpannableString(timeString);
            periodSpan.setSpan(
                    new ForegroundColorSpan(secondaryTextColor),
                    clock.length() + 1,
                    timeString.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            timeView.setText(periodSpan);

            // Every " on " becomes a line break. firstSpace is the index just after the first
            // newline, or 0 when there is none, because indexOf returns -1. In that case the whole
            // text takes the secondary color. For example, "3rd & 2\nXYZ 40" colors from index 8,
            // and an empty string gives the span 0..0.
            String text = play.getDownAndDistance() != null
                    ? play.getDownAndDistance().replaceAll(" on ", "\n")
                    : "";
            int firstSpace = text.indexOf("\n") + 1;
            SpannableString downSpan = new SpannableString(text);
            downSpan.setSpan(
                    new ForegroundColorSpan(secondaryTextColor),
                    firstSpace,
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            downView.setText(downSpan);
            descriptionView.setText(play.getDescription());
        }

        // The background is set on every call so that recycled rows switch correctly between the
        // scoring color and the plain color.
        setBackgroundColor(play.isScoringPlay() ? scoreBackgroundColor : backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn at height - 1 so that it falls inside the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
