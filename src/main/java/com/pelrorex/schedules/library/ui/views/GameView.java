/*
 * Renders one game row of a list. onFinishInflate binds the child views and works out the theme-
 * and plan-dependent colors once, so it must run before any refresh. refresh reads the inherited
 * game, and the optional team, to fill in names, scores, status, time, alarm and TV/radio text. It
 * first runs the time, alarm and broadcast updaters, then resets the status areas, winner
 * triangles, field views, name drawables and score style, so a recycled row carries nothing over
 * from its previous game. It then branches on live, complete or upcoming state, and live games
 * branch again by league. bindTeam builds each styled name and its side icons through
 * setCompoundDrawables, which only overwrites the slots it is given.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.NotificationClickListener;
import com.pelrorex.schedules.library.ui.game.BaseballFieldView;
import com.pelrorex.schedules.library.ui.game.FootballFieldView;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import org.joda.time.LocalDate;

public class GameView extends AbstractGameView {

    @BindView(R.id.container) ViewGroup container;
    @BindView(R.id.alarm) ImageView alarmView;
    @BindView(R.id.bottom_layout) ViewGroup tvRadioLayout;
    @BindView(R.id.league_icon) ImageView leagueIcon;
    @BindView(R.id.tv) TextView tvView;
    @BindView(R.id.radio) TextView radioView;
    @BindView(R.id.away_score) TextView awayScoreView;
    @BindView(R.id.home_score) TextView homeScoreView;
    @BindView(R.id.right_border) View rightBorder;
    @BindView(R.id.home_triangle) ImageView homeTriangleView;
    @BindView(R.id.away_triangle) ImageView awayTriangleView;
    @BindView(R.id.status_right) TextView statusViewRight;
    @BindView(R.id.status_bottom) TextView statusViewBottom;
    @BindView(R.id.status_bottom_layout) ViewGroup statusLayoutBottom;
    @BindView(R.id.home_name) TextView homeNameView;
    @BindView(R.id.away_name) TextView awayNameView;
    @BindView(R.id.time) TextView timeView;

    /**
     * bindTeam uses the 24dp size when long team names are shown and the 18dp size otherwise.
     */
    int logoSmallSize = DisplayUtils.dpToPxInt(18);
    int logoLargeSize = DisplayUtils.dpToPxInt(24);

    /**
     * These colors are resolved once in onFinishInflate from the theme and plan; refresh only
     * applies them.
     */
    int statusHighlightColor;
    int statusBottomColor;
    int statusColor;
    int scoreInProgressColor;
    int scoreColor;
    int recordColor;
    int rankColor;
    /**
     * This is read once at inflation, so a later theme setting change does not reach a view that
     * is already inflated.
     */
    boolean darkTheme;

    /**
     * Both stay null until the first live baseball or football refresh inflates their stub;
     * refresh hides them only when they are non-null.
     */
    BaseballFieldView baseballField;
    FootballFieldView footballField;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();

        // Binding has to come first because every later step in this method touches a bound view.
        ButterKnife.bind(this);

        darkTheme = Settings.get().darkTheme();

        // Lifts the bottom status text by 4, converted through intToDpFloat.
        statusViewBottom.setTranslationY(DisplayUtils.intToDpFloat(-4));

        // Only the light theme gets the list-item background; the dark theme keeps the layout's
        // own background.
        if (!darkTheme) {
            Util.setBackgroundCompat(container, Util.createListItemBackground(false));
        }

        boolean darkTheme = Settings.get().darkTheme();
        boolean freePlan = StoreHelper.isFreePlan();

        // The highlight and in-progress colors take their dark variant only for a dark theme on a
        // paid plan; the other colors follow the theme alone.
        statusHighlightColor =
                ContextCompat.getColor(getContext(), darkTheme && !freePlan ? R.color.game_status_highlight_dark : R.color.game_status_highlight_light);
        statusBottomColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_status_bottom_dark : R.color.game_status_bottom_light);
        statusColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_status_dark : R.color.game_status_light);

        scoreInProgressColor =
                ContextCompat.getColor(getContext(), darkTheme && !freePlan ? R.color.game_score_in_progress_dark : R.color.game_score_in_progress_light);
        scoreColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_score_dark : R.color.game_score_light);

        recordColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.game_record_dark : R.color.game_record_light);

        rankColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.white : android.R.color.black);

        // On a free plan with a dark theme, the highlight uses the light color and live scores use
        // the plain dark score color. The right border also gets a separate color in this case.
        if (freePlan && darkTheme) {
            statusHighlightColor = ContextCompat.getColor(getContext(), R.color.game_status_highlight_light);

            scoreInProgressColor = ContextCompat.getColor(getContext(), R.color.game_score_dark);

            rightBorder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.game_border_right_team));
        }

        // Screens with DisplayUtils.screenWidth of 800 or less get 13sp for the small texts, in
        // whatever units that helper measures.
        if (DisplayUtils.screenWidth <= 800) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            radioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            statusViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            statusViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        // Team names use 17sp when AppState reports isCFB or isCBB.
        if (AppState.getInstance().isCFB() || AppState.getInstance().isCBB()) {
            homeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            awayNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    @Override public void refresh() {
        Team homeTeam = game.getHomeTeam();
        Team awayTeam = game.getAwayTeam();

        // These run before the team null check, so time, alarm and broadcast info still show for a
        // row whose teams are missing.
        updateTvRadio();
        updateTime();
        updateAlarm();

        // Each refresh hides every optional element, and the branches below turn back on only what
        // the current game needs.
        statusViewRight.setVisibility(View.GONE);
        statusLayoutBottom.setVisibility(View.GONE);
        homeTriangleView.setVisibility(View.GONE);
        awayTriangleView.setVisibility(View.GONE);
        if (baseballField != null) {
            baseballField.setVisibility(View.GONE);
        }
        if (footballField != null) {
            footballField.setVisibility(View.GONE);
        }
        homeNameView.setCompoundDrawables(null, null, null, null);
        awayNameView.setCompoundDrawables(null, null, null, null);

        // This resets the size and color each time, because the upcoming-odds branch switches
        // scores to 16sp and recordColor.
        homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        awayScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        awayScoreView.setTextColor(scoreColor);
        homeScoreView.setTextColor(scoreColor);

        if (homeTeam == null || awayTeam == null) {

            Log.w("GameView", "updateView, team is NULL for game " + game);

            homeNameView.setText("--");
            awayNameView.setText("--");
            homeScoreView.setVisibility(View.GONE);
            awayScoreView.setVisibility(View.GONE);
        }
        else {
            bindTeam(homeTeam, homeNameView);
            bindTeam(awayTeam, awayNameView);

            // The league icon is turned on only for group products with a known league; the live
            // baseball and football branches hide it again.
            if (StoreHelper.isGroupProduct() && game.getLeague() != null) {
                leagueIcon.setImageDrawable(game.getLeague().getIconDrawable(getContext()));
                leagueIcon.setVisibility(View.VISIBLE);
            }

            // This resets the bottom color each time, because the delayed-baseball branch switches
            // it to the highlight color.
            statusViewBottom.setTextColor(statusBottomColor);

            // The row takes one of three paths: live updates, a complete game, or anything else,
            // which is treated as upcoming.
            if (game.hasLiveUpdates()) {

                // Live scores are hidden whenever hideTodayScores is set, unlike complete games,
                // which also check that the start day is today.
                if (!Settings.get().hideTodayScores()) {

                    homeScoreView.setText(game.getHomeScore() + "");
                    awayScoreView.setText(game.getAwayScore() + "");

                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                }
                else {
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);
                }

                GameStatus gameStatus = game.getGamestatus();

                statusViewRight.setVisibility(View.VISIBLE);

                // The in-progress color is applied even when the scores were just hidden.
                awayScoreView.setTextColor(scoreInProgressColor);
                homeScoreView.setTextColor(scoreInProgressColor);

                // A game whose league is unknown shows no league-specific status, as with no
                // league icon above.
                if (gameStatus != null && game.getLeague() != null) {
                    // The right status shows the period, with the clock on a second line when
                    // there is one; for example, period "Q3" and clock "5:12" show "Q3\n5:12".
                    if (game.getLeague().isBasketball()) {
                        String statusText = gameStatus.getPeriod();
                        if (!TextUtils.isEmpty(gameStatus.getClock())) {
                            statusText += "\n" + gameStatus.getClock();
                        }

                        statusViewRight.setText(statusText);

                        if (!TextUtils.isEmpty(gameStatus.getStatus())) {
                            statusLayoutBottom.setVisibility(View.VISIBLE);
                            statusViewBottom.setText(gameStatus.getStatus());
                        }
                    }
                    else if (game.getLeague().isHockey()) {
                        // The bottom text joins the ticker, in the highlight color, with the
                        // play-by-play. Ticker and play-by-play together give "T \nP" on 2 lines.
                        // Either one alone gives 1 line. With neither, the bottom area stays
                        // hidden.
                        statusViewRight.setText(gameStatus.getTime());

                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        if (!TextUtils.isEmpty(gameStatus.getTicker())) {
                            builder.append(gameStatus.getTicker()).append(" ");

                            // The span covers only the ticker's characters, not the space appended
                            // after it.
                            builder.setSpan(new ForegroundColorSpan(statusHighlightColor), 0, gameStatus.getTicker().length(),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        int maxLines = 2;
                        if (!TextUtils.isEmpty(gameStatus.getPbp())) {
                            if (builder.length() > 0) {
                                builder.append("\n");
                            }
                            else {
                                maxLines = 1;
                            }

                            builder.append(gameStatus.getPbp());
                        }
                        else {
                            maxLines = 1;
                        }

                        if (builder.length() > 0) {
                            statusLayoutBottom.setVisibility(View.VISIBLE);

                            statusViewBottom.setMaxLines(maxLines);
                            statusViewBottom.setText(builder);
                        }
                    }
                    else if (game.getLeague().isBaseball()) {
                        // For baseball, the field view takes the place of the right status and the
                        // league icon.
                        statusViewRight.setVisibility(View.GONE);

                        leagueIcon.setVisibility(View.GONE);

                        if (baseballField == null) {
                            // A ViewStub leaves the hierarchy once inflated, so the inflated view
                            // is kept in the field and the stub is looked up only on the first
                            // live baseball refresh.
                            baseballField = (BaseballFieldView) ((ViewStub) findViewById(R.id.baseball_field_stub)).inflate();
                        }
                        baseballField.setVisibility(View.VISIBLE);
                        baseballField.setStatus(gameStatus, gameUnchanged);

                        statusLayoutBottom.setVisibility(View.VISIBLE);

                        // A delayed game shows the ticker in the highlight color instead of the
                        // pitcher and batter line. With neither a delay nor a pitcher, the bottom
                        // text is left as it was.
                        if (game.isDelayed()) {
                            statusViewBottom.setText(gameStatus.getTicker());
                            statusViewBottom.setTextColor(statusHighlightColor);
                        }
                        else if (!TextUtils.isEmpty(gameStatus.getPitcher())) {
                            // Builds "<pitching label>: <pitcher>  •  <at-bat label> <batter>"
                            // with the names in sans-serif. If the label reads "Pitching", the
                            // prefix is 10 characters and "Cole " ends at 15, so the span 10..14
                            // covers "Cole" without the trailing space.
                            SpannableStringBuilder builder =
                                    new SpannableStringBuilder(Util.getString(R.string.pitching)).append(": ");

                            int index = builder.length();

                            builder.append(gameStatus.getPitcher()).append(" ");

                            builder.setSpan(new TypefaceSpan("sans-serif"), index, builder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            // The batter part is added only when there is a pitcher, because this
                            // whole block needs one.
                            if (!TextUtils.isEmpty(gameStatus.getBatter())) {
                                builder.append(" \u2022  ").append(Util.getString(R.string.at_bat)).append(" ");
                                index = builder.length();

                                builder.append(gameStatus.getBatter());

                                builder.setSpan(new TypefaceSpan("sans-serif"), index, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            statusViewBottom.setText(builder);
                        }
                    }
                    else if (game.getLeague().isFootball()) {
                        // For football, possession icons beside the names and the field view take
                        // the place of the time, the right status and the league icon.
                        statusViewRight.setText("");

                        leagueIcon.setVisibility(View.GONE);

                        timeView.setVisibility(View.GONE);

                        statusViewRight.setVisibility(View.GONE);

                        statusLayoutBottom.setVisibility(View.VISIBLE);

                        // The possession icon follows the theme, while possession_icon_none is
                        // used for whichever side does not have the ball.
                        Drawable possIcon = AppCompatResources.getDrawable(getContext(),
                                darkTheme ? R.drawable.possession_icon : R.drawable.possession_icon_light);
                        Drawable possNone = AppCompatResources.getDrawable(getContext(), R.drawable.possession_icon_none);

                        // Only the exact values "home" and "away" mark possession; any other
                        // value, including null, gives both sides possNone.
                        Drawable possHome = "home".equals(gameStatus.getPoss()) ? possIcon : possNone;
                        Drawable possAway = "away".equals(gameStatus.getPoss()) ? possIcon : possNone;

                        // Both drawables get the same 17dp by about 14.67dp bounds, so the name
                        // text lines up either way.
                        possHome.setBounds(0, 0, DisplayUtils.dpToPxInt(17), DisplayUtils.dpToPx(14.666666f));
                        possAway.setBounds(0, 0, DisplayUtils.dpToPxInt(17), DisplayUtils.dpToPx(14.666666f));

                        // With logos on, the logo from bindTeam stays on the left and the
                        // possession icon goes on the right, replacing any favorite icon there.
                        // Without logos, it goes on the left.
                        if (Settings.get().showLogos()) {
                            setCompoundDrawables(homeNameView, null, possHome);
                            setCompoundDrawables(awayNameView, null, possAway);
                        }
                        else {
                            setCompoundDrawables(homeNameView, possHome, null);
                            setCompoundDrawables(awayNameView, possAway, null);
                        }

                        if (footballField == null) {
                            footballField = (FootballFieldView) ((ViewStub) findViewById(R.id.football_field_stub)).inflate();
                        }
                        footballField.setVisibility(View.VISIBLE);
                        footballField.bind(gameStatus, false, gameUnchanged);

                        statusViewBottom.setVisibility(View.VISIBLE);
                        if (gameUnchanged) {
                            statusViewBottom.setText(gameStatus.getStatus());
                        }
                        else {
                            statusViewBottom.setText(gameStatus.getStatus());
                        }
                    }
                }
            }
            else if (game.isComplete()) {
                // Scores are hidden only when hideTodayScores is set and the start day equals
                // today's LocalDate in the default zone.
                if (Settings.get().hideTodayScores() && game.getStartDay().isEqual(new LocalDate())) {
                    homeScoreView.setText("");
                    awayScoreView.setText("");

                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);

                    awayTriangleView.setVisibility(View.GONE);
                    homeTriangleView.setVisibility(View.GONE);
                }
                else {
                    homeScoreView.setText(game.getHomeScore() + "");
                    awayScoreView.setText(game.getAwayScore() + "");

                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);

                    // The triangle marks the winner; for example, home 5 and away 3 show the home
                    // triangle, and a tie shows neither.
                    if (game.getHomeScore() > game.getAwayScore()) {
                        homeTriangleView.setVisibility(View.VISIBLE);
                    }
                    else if (game.getHomeScore() < game.getAwayScore()) {
                        awayTriangleView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                // For upcoming games with odds, the home slot shows the spread or money line and
                // the away slot shows the total, at 16sp in the record color.
                if (Settings.get().showOdds() && game.hasOdds()) {
                    homeScoreView.setText(game.getSpreadOrMoneyLine());
                    awayScoreView.setText(game.getTotal());

                    homeScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    awayScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    awayScoreView.setTextColor(recordColor);
                    homeScoreView.setTextColor(recordColor);

                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                }
                else {
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);
                }

                // Regular-season MLB games that are not cancelled or postponed and have baseball
                // details show the probable summary, built from both short team names.
                if (game.isMLB() && !game.isPreSeason() && !game.isCancelledOrPostponed() && game.getBaseballDetails() != null) {
                    CharSequence probable = game.getBaseballDetails().getProbableSummary(homeTeam.getShortName(), awayTeam.getShortName());
                    statusViewBottom.setText(probable);
                    statusViewBottom.setVisibility(View.VISIBLE);
                    statusLayoutBottom.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Finished, TBD, postponed and cancelled games hide the alarm. INVISIBLE keeps its space in
     * the layout, and one listener handles both click and long click.
     */
    protected void updateAlarm() {

        if (game.isComplete() || game.timeIsTBD() || game.isPostponed() || game.isCancelled()) {
            alarmView.setVisibility(View.INVISIBLE);
        }
        else {
            alarmView.setVisibility(View.VISIBLE);

            alarmView.setImageDrawable(Util.getAlarmIcon(getContext(), game.hasGameOrTeamAlarm()));
            NotificationClickListener notificationListener = new NotificationClickListener(game);
            alarmView.setOnClickListener(notificationListener);
            alarmView.setOnLongClickListener(notificationListener);
        }
    }

    /**
     * Live games hide the time entirely. When a team is set, the text is a result or status plus a
     * short date. Without a team, it is a status or a date alone.
     */
    protected void updateTime() {

        if (game.hasLiveUpdates()) {
            timeView.setVisibility(View.GONE);
            return;
        }

        if (team != null) {
            if (game.timeIsTBD()) {
                timeView.setText("TBD\n" + Util.formatShortDate(game.getStart()));
            }
            else if (game.isComplete()) {

                boolean isHome = game.getHomeId() == team.getId();
                // The result is read from the team's side; for example, a home team winning 4 to 2
                // shows "Win\n<short date>", and equal scores show "Tie".
                String result = game.getHomeScore().equals(game.getAwayScore()) ? "Tie" : //
                            (isHome && game.getHomeScore() > game.getAwayScore()) || (!isHome && game.getAwayScore() > game.getHomeScore()) ?
                                    "Win" : "Loss";

                timeView.setText(result + '\n' + Util.formatShortDate(game.getStart()));
            }
            else if (game.isCancelledOrPostponed()) {
                timeView.setText(getContext().getString(game.getStatusStringResource()) + '\n' + Util.formatShortDate(game.getStart()));
            }
            else {
                timeView.setText(Util.formatTimeAndDate(game.getStart()));
            }
        }
        else {
            if (game.timeIsTBD()) {
                timeView.setText("TBD");
            }
            else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                String statusText = getResources().getString(game.getStatusStringResource());

                // Complete MLB games with a current period over 9 add it to the status; for
                // example, a status text S with period 11 shows "S / 11".
                if (game.isMLB() && game.isComplete() && game.getCurrentPeriod() > 9) {
                    statusText += " / " + game.getCurrentPeriod();
                }

                timeView.setText(statusText);
            }
            else {
                timeView.setText(Util.formatDate(game.getStart()));
            }
        }
        // Making the view visible here undoes the football branch of the previous refresh, which
        // hides the time after updateTime has run.
        timeView.setVisibility(View.VISIBLE);
    }

    /**
     * The rank is bold and in rankColor, and is followed by the name. Long names with a line break
     * replace the whole builder, dropping the rank, and shrink the first line to 70%. The record
     * is appended at 70% in recordColor except for live or preseason games.
     */
    protected void bindTeam(Team team, TextView teamTextView) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (team.hasRank()) {
            String rank = team.getRank() + "";
            builder.append(rank).append(" ");

            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, rank.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(rankColor), 0, rank.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        builder.append(game.isCFB() ? team.getNameModified() : team.getName());

        if (Settings.get().showLongTeamNames() && team.getFullNameBreak().indexOf("\n") > -1) {
            builder = new SpannableStringBuilder(team.getFullNameBreak());
            builder.setSpan(new RelativeSizeSpan(.7f), 0, team.getFullNameBreak().indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (team.getRecord() != null && !game.hasLiveUpdates() && !game.isPreSeason()) {

            // The index skips the separating space; for example, "Hawks" has length 5, so
            // appending " 10-4" gives a span from 6 to 11.
            int index = builder.length() + 1;
            builder.append(" ").append(team.getRecordForGame(game));

            builder.setSpan(new RelativeSizeSpan(.7f), index, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(recordColor), index, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        teamTextView.setText(builder);

        Drawable logo = null;

        // The logo is assigned inside the condition, so it stays null when logos are off or the
        // team has none.
        if (Settings.get().showLogos() && (logo = team.getLogoDrawable()) != null) {
            int size = Settings.get().showLongTeamNames() ? logoLargeSize : logoSmallSize;
            logo.setBounds(0, 0, size, size);
        }

        Drawable favorite = null;
        // The favorite icon marks favorite teams, except the inherited team whose row this is.
        if (team.isFavorite() && !team.equals(this.team)) {
            favorite = AppCompatResources.getDrawable(getContext(), R.drawable.favorite_list);
            favorite.setBounds(0, 0, DisplayUtils.dpToPxInt(11), DisplayUtils.dpToPxInt(13));
        }

        // Null arguments leave their slots untouched, but refresh cleared all four slots
        // beforehand, so nulls leave them empty.
        setCompoundDrawables(teamTextView, logo, favorite);
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 0 is left and index 2 is
     * right; the top and bottom slots are passed back unchanged.
     */
    private void setCompoundDrawables(TextView view, Drawable left, Drawable right) {
        Drawable[] drawables = view.getCompoundDrawables();

        if (left != null) {
            drawables[0] = left;
        }

        if (right != null) {
            drawables[2] = right;
        }

        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * TV and radio info are hidden for complete, postponed and cancelled games. Otherwise each
     * appears only when its setting is on and its text is non-empty, and the row is hidden when
     * both are gone.
     */
    protected void updateTvRadio() {
        if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
            tvRadioLayout.setVisibility(View.GONE);
        }
        else {

            if (Settings.get().showTvInGameList() && !TextUtils.isEmpty(game.getChannel())) {
                // the leading placeholder character is replaced by the icon span
                SpannableString tvText = new SpannableString("a " + game.getChannel());

                Drawable drawable = AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.icon_tv_dark : R.drawable.icon_tv_light);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The span covers only character 0, so the leading "a" is drawn as the icon and
                // the space separates it from the channel name.
                tvText.setSpan(new WeakDrawableSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvView.setText(tvText);
                tvView.setVisibility(View.VISIBLE);
            }
            else {
                tvView.setVisibility(View.GONE);
            }

            if (Settings.get().showRadioInGameList() && !TextUtils.isEmpty(game.getRadio())) {
                // The same placeholder-and-span layout as the TV text is used here, with the radio
                // icon.
                SpannableString radioText = new SpannableString("a " + game.getRadio());

                Drawable drawable = AppCompatResources.getDrawable(getContext(), darkTheme ? R.drawable.icon_radio_dark : R.drawable.icon_radio_light);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                radioText.setSpan(new WeakDrawableSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                radioView.setText(radioText);
                radioView.setVisibility(View.VISIBLE);
            }
            else {
                radioView.setVisibility(View.GONE);
            }

            // The layout is hidden when both children are GONE, so an empty broadcast row takes no
            // space.
            if (tvView.getVisibility() == View.GONE && radioView.getVisibility() == View.GONE) {
                tvRadioLayout.setVisibility(View.GONE);
            }
            else {
                tvRadioLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
