/*
 * Fills a game header with team names, logos, records, scores and a status line from a Game, then
 * hands off to one sport-specific method that may replace the status line with a live field view
 * or a live period and clock text. Child views are bound once in onFinishInflate, which also
 * captures the status view's normal color and the highlight color that later updates switch
 * between. updateFromGame can be called repeatedly on the same header, and each call resets the
 * visibilities and status color it owns before setting them again. The baseball and football field
 * views are inflated from stubs on first live use and after that are only shown or hidden.
 */
package com.pelrorex.schedules.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.util.AnimationUtils;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

/**
 * The layout must contain every bound id plus the baseball and football field stubs, and the
 * view's context must be an Activity because logos are posted through a cast to Activity.
 */
public class GameHeaderView extends LinearLayout {

    @BindView(R.id.home_logo)
    ImageView homeLogoView;
    @BindView(R.id.away_logo)
    ImageView awayLogoView;
    @BindView(R.id.away_team)
    TextView awayView;
    @BindView(R.id.home_team)
    TextView homeView;
    @BindView(R.id.away_score)
    TextView awayScoreView;
    @BindView(R.id.home_score)
    TextView homeScoreView;
    @BindView(R.id.away_extra)
    TextView awayExtraView;
    @BindView(R.id.home_extra)
    TextView homeExtraView;
    @BindView(R.id.status)
    TextView statusView;

    @BindView(R.id.home_layout)
    ViewGroup homeLayout;
    @BindView(R.id.away_layout)
    ViewGroup awayLayout;
    @BindView(R.id.center_layout)
    ViewGroup centerLayout;

    /**
     * Null until the first live game of that sport; ViewStub.inflate replaces the stub in the
     * hierarchy, so the inflated view is kept here and later calls only toggle its visibility.
     */
    BaseballFieldView baseballFieldView;
    FootballFieldView footballFieldView;

    /**
     * Resolved from the dark-theme setting and used for delayed or cancelled status text and for
     * the live hockey power-play and basketball clock spans.
     */
    private int statusHighlightColor;
    /**
     * The status view's text colors as inflated, kept so each update can restore them after a
     * highlight.
     */
    private ColorStateList statusColor;

    public GameHeaderView(Context context) {
        super(context);
    }

    public GameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run after the children exist; ButterKnife.bind finds GameHeaderView_ViewBinding by
        // name and fills the @BindView fields, so statusView is non-null only after this line.
        ButterKnife.bind(this);

        statusHighlightColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        statusColor = statusView.getTextColors();
    }

    /**
     * Pads one-character scores on the side away from the centre, so home 7 becomes " 7" and away
     * 7 becomes "7 ", while 12 stays "12" and both score columns keep two characters.
     */
    private String formatScore(int score, boolean isHome) {
        String result = score + "";
        if (result.length() == 1) {
            if (isHome) {
                result = " " + result;
            } else {
                result += " ";
            }
        }
        return result;
    }

    /**
     * Does nothing when either team is null. The animate flag only affects live scores, which go
     * through AnimationUtils.animateText, while completed scores are set directly.
     */
    public void updateFromGame(Game game, boolean animate) {

        Team homeTeam = game.getHomeTeam();
        Team awayTeam = game.getAwayTeam();

        if (homeTeam != null && awayTeam != null) {

            // Long names use two lines, with the location at 0.9 relative size above the
            // uppercased team name.
            if (Settings.get().showLongTeamNames()) {
                SpannableString awayText = new SpannableString(awayTeam.getLocation().toUpperCase() + "\n" + awayTeam.getNameModified().toUpperCase());
                awayText.setSpan(new RelativeSizeSpan(0.9f), 0, awayTeam.getLocation().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString homeText = new SpannableString(homeTeam.getLocation().toUpperCase() + "\n" + homeTeam.getNameModified().toUpperCase());
                homeText.setSpan(new RelativeSizeSpan(0.9f), 0, homeTeam.getLocation().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                awayView.setMaxLines(2);
                homeView.setMaxLines(2);

                awayView.setText(awayText);
                homeView.setText(homeText);
            } else {

                // College games swap in the short name when the modified name is longer than 12
                // characters, so a 13-character name is replaced; other leagues always show the
                // modified name.
                boolean useShortName = game.isCBB() || game.isCFB();

                String homeNameTxt = homeTeam.getNameModified();
                String awayNameTxt = awayTeam.getNameModified();

                if (useShortName && homeNameTxt.length() > 12)
                    homeNameTxt = homeTeam.getShortName();

                if (useShortName && awayNameTxt.length() > 12)
                    awayNameTxt = awayTeam.getShortName();

                awayView.setText(awayNameTxt.toUpperCase());
                homeView.setText(homeNameTxt.toUpperCase());

            }

            updateTeamLogo(homeTeam, homeLogoView);
            updateTeamLogo(awayTeam, awayLogoView);

            // Hidden first so preseason games show no record; otherwise the record is shown, and
            // football timeouts may replace it later.
            homeExtraView.setVisibility(View.GONE);
            awayExtraView.setVisibility(View.GONE);

            if (!game.isPreSeason()) {
                homeExtraView.setText(homeTeam.getRecordForGame(game));
                awayExtraView.setText(awayTeam.getRecordForGame(game));

                homeExtraView.setVisibility(View.VISIBLE);
                awayExtraView.setVisibility(View.VISIBLE);
            }

            if (game.hasLiveUpdates()) {
                // Live scores may be null before any scoring update and are then shown as 0.
                int homeScore = game.getHomeScore() == null ? 0 : game.getHomeScore();
                int awayScore = game.getAwayScore() == null ? 0 : game.getAwayScore();

                AnimationUtils.animateText(homeScoreView, formatScore(homeScore, true), animate);
                AnimationUtils.animateText(awayScoreView, formatScore(awayScore, false), animate);

                homeScoreView.setVisibility(View.VISIBLE);
                awayScoreView.setVisibility(View.VISIBLE);

            } else if (game.isComplete()) {
                // No null fallback here: these values are unboxed into formatScore's int
                // parameter, so a completed game needs both scores.
                homeScoreView.setText(formatScore(game.getHomeScore(), true));
                awayScoreView.setText(formatScore(game.getAwayScore(), false));

                homeScoreView.setVisibility(View.VISIBLE);
                awayScoreView.setVisibility(View.VISIBLE);

            } else {
                // For games that are neither live nor complete the scores are hidden; the records
                // are set again, but their visibility is still whatever the preseason check chose.
                homeScoreView.setVisibility(View.GONE);
                awayScoreView.setVisibility(View.GONE);

                homeExtraView.setText(homeTeam.getRecordForGame(game));
                awayExtraView.setText(awayTeam.getRecordForGame(game));
            }

            // The highlight color is set only for cancelled or delayed games; every update starts
            // from the normal color.
            statusView.setTextColor(statusColor);
            // Only the four states below set the status; any other state leaves its text and
            // visibility from the previous update, and the sport methods may still overwrite it.
            if (game.isScheduled()) {

                statusView.setVisibility(VISIBLE);

                String statusTxt;
                if (game.timeIsTBD()) {
                    statusTxt = "TBD";
                } else {
                    // Two lines, with the short date above the full date, both taken from the game
                    // start.
                    statusTxt = Util.formatShortDate(game.getStart()) + "\n" + Util.formatDate(game.getStart());
                }

                statusView.setText(statusTxt);
            } else if (game.isComplete()) {
                statusView.setVisibility(VISIBLE);

                String statusTxt = getContext().getString(game.getStatusStringResource());
                // Extra innings are appended, so period 11 gives the status text followed by " /
                // 11"; nine or fewer adds nothing.
                if (game.isMLB() && game.getCurrentPeriod() > 9) {
                    statusTxt += " / " + game.getCurrentPeriod();
                }
                statusView.setText(statusTxt);
            } else if (game.isCancelledOrPostponed()) {
                String statusTxt = getContext().getString(game.getStatusStringResource());
                statusView.setText(statusTxt);
                statusView.setTextColor(statusHighlightColor);
                statusView.setVisibility(VISIBLE);
            } else if (game.isDelayed()) {
                // Fallback chain: the status resource string when there is no game status,
                // otherwise the ticker; an empty result falls to the top ticker, then to the
                // generic delayed string.
                String delayText = null;
                if (game.getGamestatus() == null) {
                    delayText = Util.getString(game.getStatusStringResource());
                } else {
                    delayText = game.getGamestatus().getTicker();
                }

                if (TextUtils.isEmpty(delayText) && game.getGamestatus() != null) {
                    delayText = game.getGamestatus().getTopTicker();
                }

                if (TextUtils.isEmpty(delayText)) {
                    delayText = getContext().getString(R.string.game_status_delayed);
                }

                statusView.setTextColor(statusHighlightColor);
                statusView.setText(delayText);
                statusView.setVisibility(VISIBLE);
            }

            // Runs after the generic status so each sport can hide or rewrite the status view. NFL
            // and CFB share the football path and NBA and CBB the basketball one, while any other
            // league keeps the generic status.
            if (game.isMLB()) {
                updateBaseballStatus(game);
            } else if (game.isNFL() || game.isCFB()) {
                updateFootballStatus(game);
            } else if (game.isNHL()) {
                updateHockeyStatus(game);
            } else if (game.isNBA() || game.isCBB()) {
                updateBasketballStatus(game);
            }
        }
    }

    /**
     * Hides the logo when logos are off or the team has no positive logo resource. The drawable is
     * set through a Runnable passed to Util.runOnUiThreadDelayed with a delay of 0, which casts
     * the context to Activity and throws ClassCastException for any other context.
     */
    private void updateTeamLogo(final Team team, final ImageView iv) {
        if (!Settings.get().showLogos() || team.getLogoRes() <= 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Util.runOnUiThreadDelayed((Activity)getContext(), new Runnable() {
                @Override
                public void run() {
                    iv.setImageDrawable(team.getLogoDrawable());
                }
            },0);
        }
    }

    /**
     * Live games that are not delayed swap the status text for the baseball field view, which is
     * fed the game status when one is present. A live delay hides the field and shows the generic
     * delayed string in the highlight color, which is read again from the theme setting. Non-live
     * games hide any field that has already been inflated.
     */
    private void updateBaseballStatus(Game game) {
        if (game.hasLiveUpdates()) {

            if (game.isDelayed()) {
                if (baseballFieldView != null)
                    baseballFieldView.setVisibility(GONE);

                statusView.setVisibility(VISIBLE);
                statusView.setText(R.string.game_status_delayed);
                statusHighlightColor = ContextCompat.getColor(getContext(), Settings.get().darkTheme() ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
                statusView.setTextColor(statusHighlightColor);
            } else {
                statusView.setVisibility(GONE);

                if (baseballFieldView == null) {
                    baseballFieldView = (BaseballFieldView)((ViewStub)findViewById(R.id.baseball_field_stub)).inflate();
                } else {
                    baseballFieldView.setVisibility(VISIBLE);
                }

                if (game.hasGameStatus()) {
                    baseballFieldView.setStatus(game.getGamestatus(), true);
                }
            }
        } else if (baseballFieldView != null) {
            baseballFieldView.setVisibility(GONE);
        }
    }

    /**
     * Live games hide the status text and show the football field. When there is a game status it
     * is bound, and a possession icon is put left of the score of the side whose poss value is
     * "home" or "away", with no icon for any other value. Timeouts replace the records only when
     * both counts are present. Non-live games hide the field and clear the icons, but only once
     * the field has been inflated.
     */
    private void updateFootballStatus(Game game) {
        if (game.hasLiveUpdates()) {

            statusView.setVisibility(GONE);

            if (footballFieldView == null) {
                footballFieldView = (FootballFieldView)((ViewStub)findViewById(R.id.football_field_stub)).inflate();
            } else {
                footballFieldView.setVisibility(VISIBLE);
            }

            GameStatus gameStatus = game.getGamestatus();

            if (gameStatus != null) {
                footballFieldView.bind(gameStatus, true, true);
                footballFieldView.setVisibility(VISIBLE);

                Drawable possIcon = AppCompatResources.getDrawable(getContext(), Settings.get().darkTheme() ? R.drawable.possession_icon : R.drawable.possession_icon_light);

                Drawable homePossIcon = "home".equals(gameStatus.getPoss()) ? possIcon : null;
                Drawable awayPossIcon = "away".equals(gameStatus.getPoss()) ? possIcon : null;

                homeScoreView.setCompoundDrawablesWithIntrinsicBounds(homePossIcon, null, null, null);
                awayScoreView.setCompoundDrawablesWithIntrinsicBounds(awayPossIcon, null, null, null);
            }

            FootballGameDetail footballDetail = game.getFootballDetail();
            if (footballDetail != null) {
                if (footballDetail.getHomeTimeouts() != null && footballDetail.getAwayTimeouts() != null) {
                    homeExtraView.setText("TO: " + footballDetail.getHomeTimeouts());
                    homeExtraView.setVisibility(VISIBLE);
                    awayExtraView.setText("TO: " + footballDetail.getAwayTimeouts());
                    awayExtraView.setVisibility(VISIBLE);
                }
            }
        } else if (footballFieldView != null) {
            footballFieldView.setVisibility(GONE);
            homeScoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            awayScoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Builds period and clock on separate lines, skipping empty parts, then appends the power-play
     * team and strength in the highlight color; for example, period "2nd" and clock "12:00" give
     * "2nd", a newline and "12:00". Nothing changes without live updates and a game status.
     */
    private void updateHockeyStatus(Game game) {
        if (game.hasLiveUpdates()) {
            if (game.hasGameStatus()) {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                if (!TextUtils.isEmpty(game.getGamestatus().getPeriod())) {
                    sb.append(game.getGamestatus().getPeriod());
                }

                if (!TextUtils.isEmpty(game.getGamestatus().getClock())) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    sb.append(game.getGamestatus().getClock());
                }

                if (!TextUtils.isEmpty(game.getGamestatus().getPowerPlayTeam())) {

                    // The span starts before the leading newline, so the colored run covers the
                    // whole power-play block.
                    int start = sb.length();

                    // Only "home" picks the home team; any other non-empty value names the away
                    // team.
                    String team = "home".equals(game.getGamestatus().getPowerPlayTeam()) ? game.getHomeTeam().getName() : game.getAwayTeam().getName();

                    sb.append("\nPP ").append(team)
                            .append("\n").append(game.getGamestatus().getPowerPlayStrength());

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(statusHighlightColor);
                    sb.setSpan(colorSpan, start, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                statusView.setText(sb);
                statusView.setVisibility(VISIBLE);

            }
        }
    }

    /**
     * Shows period and clock on two lines and colors only the clock. Without live updates or a
     * game status it leaves the status view as the generic pass set it.
     */
    private void updateBasketballStatus(Game game) {
        if (game.hasLiveUpdates()) {
            if (game.hasGameStatus()) {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                int start = 0;

                if (!TextUtils.isEmpty(game.getGamestatus().getPeriod())) {
                    sb.append(game.getGamestatus().getPeriod());
                    // The +1 skips the newline appended next: period "Q3" gives start 3, and after
                    // the newline and "5:32" the span covers 3 to 7, just the clock. With no
                    // period, start stays 0 and the whole clock is colored.
                    start = sb.length() + 1;
                }

                if (!TextUtils.isEmpty(game.getGamestatus().getClock())) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    sb.append(game.getGamestatus().getClock());

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(statusHighlightColor);

                    sb.setSpan(colorSpan, start, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                statusView.setText(sb);
                statusView.setVisibility(VISIBLE);
            }
        }
    }

}
