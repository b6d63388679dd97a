/*
 * Shows the pre-game matchup for one game: stadium, odds line, TV and radio channels, weather, and
 * a league-specific comparison table or per-team player tables. onViewCreated sets the empty-state
 * text and picks which tab and table start visible from the league, then calls renderContent,
 * which fills the views from getGame() and switches between the stats layout and the empty state.
 * MLB and NFL get a tab strip, with selectedTabId recording the current tab; onTabClick swaps the
 * visible table. Other leagues show only the matchup table. The player tables and the comparison
 * table are all built as lists of string rows, with the row index of each category header
 * collected alongside.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameDetail;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.MatchupMLB;
import com.pelrorex.schedules.library.model.MatchupNFL;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.TabView;
import com.pelrorex.schedules.library.ui.views.MatchupTable;
import com.pelrorex.schedules.library.ui.views.PlayerStatsTable;
import com.pelrorex.schedules.library.ui.views.WeakDrawableSpan;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchupFragment extends GameChildFragment implements UpdateNotifier.Listener {

    @BindView(R.id.stadium)
    TextView stadiumView;

    @BindView(R.id.odds)
    TextView oddsView;

    @BindView(R.id.channels)
    TextView channelsView;

    @BindView(R.id.empty)
    TextView emptyView;

    @BindView(R.id.weather)
    TextView weatherView;

    @BindView(R.id.border)
    View border;

    @BindView(R.id.tabs)
    ViewGroup tabsLayout;

    @BindView(R.id.tab_away)
    TabView awayTab;

    @BindView(R.id.tab_home)
    TabView homeTab;

    @BindView(R.id.tab_game)
    TabView gameTab;

    @BindView(R.id.tab_game_border)
    View gameTabBorder;

    @BindView(R.id.stats_layout)
    ViewGroup statsLayout;

    @BindView(R.id.matchup_table)
    MatchupTable matchupTable;

    @BindView(R.id.home_stats_layout)
    PlayerStatsTable homeStatsTable;

    @BindView(R.id.away_stats_layout)
    PlayerStatsTable awayStatsTable;

    /**
     * View id of the selected tab, so onTabClick can ignore a click on the tab already shown. It
     * is set only for MLB and NFL; for other leagues it stays 0 and the tabs are hidden.
     */
    private int selectedTabId;

    public static MatchupFragment newInstance() {
        return new MatchupFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order of checks sets priority. Cancelled or postponed beats preseason, which beats
        // MLB. A cancelled game gets blank text, so its empty state shows no message.
        if (getGame().isCancelledOrPostponed()) {
            emptyView.setText("");
        } else if (getGame().isPreSeason()) {
            emptyView.setText(R.string.game_empty_matchup_preseason);
        } else if (getGame().isMLB()) {
            emptyView.setText(R.string.game_empty_matchup_mlb);
        } else {
            emptyView.setText(R.string.game_empty_matchup);
        }

        // Only MLB and NFL get tabs. NFL adds the game tab and starts on the comparison table; MLB
        // has no game tab and starts on the away player table. showEmptyState or showStatsLayout,
        // run from renderContent, may still change tabsLayout visibility afterwards.
        if (getGame().isMLB() || getGame().isNFL()) {
            tabsLayout.setVisibility(View.VISIBLE);
            homeTab.setText(getGame().getHomeTeam().getNameModified());
            awayTab.setText(getGame().getAwayTeam().getNameModified());
            if (getGame().isNFL()) {
                gameTab.setVisibility(View.VISIBLE);
                gameTabBorder.setVisibility(View.VISIBLE);
                matchupTable.setVisibility(View.VISIBLE);
                selectedTabId = gameTab.getId();
                gameTab.setSelected(true);
            } else {
                awayStatsTable.setVisibility(View.VISIBLE);
                selectedTabId = awayTab.getId();
                awayTab.setSelected(true);
            }
        } else {
            tabsLayout.setVisibility(View.GONE);
            matchupTable.setVisibility(View.VISIBLE);
        }

        renderContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_matchup;
    }

    @Override
    public void renderContent() {
        Game game = getGame();

        if (!TextUtils.isEmpty(game.getStadium())) {
            stadiumView.setText(game.getStadium());
        }

        updateOdds();

        updateChannels();

        updateWeather();

        GameDetail gameDetail = getGame().getDetails();
        if (gameDetail != null && gameDetail.hasMatchupStats()) {
            showStatsLayout();
            if (game.getLeagueId() == League.NFL) {
                fillNflMatchupWithRecent();
            } else if (game.getLeagueId() == League.CFB) {
                fillNflMatchup();
            } else if (game.getLeagueId() == League.NBA) {
                // NBA and NHL use the generic table, with a single space as the label cell of the
                // header row.
                fillMatchupTable(game.getBasketballDetails().getMatchup(), " ");
            } else if (game.getLeagueId() == League.NHL) {
                fillMatchupTable(game.getHockeyDetail().getMatchup(), " ");
            } else if (game.getLeagueId() == League.MLB) {
                updateBaseballMatchup();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * For CFB the odds line replaces the weather line and is hidden when there are no odds. For
     * every other league, whatever getOddsDisplayLine returns goes into oddsView, with no
     * visibility change.
     */
    private void updateOdds() {
        if (getGame().getLeagueId() == League.CFB) {
            if (getGame().hasOdds()) {
                weatherView.setVisibility(View.VISIBLE);
                weatherView.setText(getGame().getOddsDisplayLine());
            } else {
                weatherView.setVisibility(View.GONE);
            }
        } else {
            oddsView.setText(getGame().getOddsDisplayLine());
        }
    }

    /**
     * CFB is skipped so the odds that updateOdds placed in weatherView are neither overwritten nor
     * hidden. Otherwise the view shows the wind blurb, or is hidden when details or weather are
     * missing.
     */
    private void updateWeather() {
        if (getGame().getLeagueId() != League.CFB) {
            GameDetail gameDetail = getGame().getDetails();
            if (gameDetail != null && gameDetail.hasWeather()) {
                weatherView.setText(gameDetail.getWeather().getWindBlurb());
                weatherView.setVisibility(View.VISIBLE);
            } else {
                weatherView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each line appears only when its user setting is on and the game has that data. The result is
     * zero, one or two lines; with neither line the view is hidden.
     */
    private void updateChannels() {
        Game game = getGame();
        boolean showTv = Settings.get().showTvOnGameScreen() && game.hasChannels();
        boolean showRadio = Settings.get().showRadioOnGameScreen() && game.hasRadio();

        if (!showTv && !showRadio) {
            channelsView.setVisibility(View.GONE);
        } else {
            // The leading "a" of each line is a placeholder that the icon span draws over
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (showTv) {
                spannableStringBuilder.append("a ").append(game.getChannel());
                Drawable drawableTv = AppCompatResources.getDrawable(getContext(), R.drawable.icon_tv);
                // The span draws the drawable inside its bounds, so these are set to its intrinsic
                // size first.
                drawableTv.setBounds(0, 0, drawableTv.getIntrinsicWidth(), drawableTv.getIntrinsicHeight());
                // The span covers index 0 to 1, the placeholder of the first line, so the TV icon
                // replaces that character.
                spannableStringBuilder.setSpan(new WeakDrawableSpan(drawableTv), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            if (showRadio) {
                // length becomes the offset of the radio line's placeholder. With a TV line "a
                // ESPN" (length 6), the newline makes it 7, so the radio icon covers 7 to 8.
                // Without a TV line it stays 0.
                int length = spannableStringBuilder.length();
                if (length > 0) {
                    spannableStringBuilder.append("\n");
                    length++;
                }
                spannableStringBuilder.append("a ").append(game.getRadio());
                Drawable drawableRadio = AppCompatResources.getDrawable(getContext(), R.drawable.icon_radio);
                drawableRadio.setBounds(0, 0, drawableRadio.getIntrinsicWidth(), drawableRadio.getIntrinsicHeight());
                spannableStringBuilder.setSpan(new WeakDrawableSpan(drawableRadio), length, length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            channelsView.setText(spannableStringBuilder);
            channelsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This overrides the tab visibility set in onViewCreated, so a game without matchup stats
     * shows only the border and the empty text.
     */
    private void showEmptyState() {
        border.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
        statsLayout.setVisibility(View.GONE);
    }

    /**
     * The border is hidden only where the tab strip shows in its place. For other leagues the
     * border's visibility is left as it is.
     */
    private void showStatsLayout() {
        emptyView.setVisibility(View.GONE);
        statsLayout.setVisibility(View.VISIBLE);
        if (getGame().isMLB() || getGame().isNFL()) {
            border.setVisibility(View.GONE);
            tabsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Home and away are filled independently; either side lacking a batting order shows the
     * empty-lineup message.
     */
    private void updateBaseballMatchup() {
        fillMlbStats(getGame().getBaseballDetails().getMatchup().getHome(), homeStatsTable);
        fillMlbStats(getGame().getBaseballDetails().getMatchup().getAway(), awayStatsTable);
    }

    /**
     * statsData flattens the categories into one row list, and categoryPositions holds the row
     * where each category starts. For example, 1 starter row, 9 order rows and 5 bullpen rows give
     * positions [0, 1, 10] over 15 rows. The bullpen is added only when a batting order exists.
     * Null or empty stats leave the table untouched.
     */
    private void fillMlbStats(MatchupMLB.Stats stats, PlayerStatsTable table) {
        if (stats != null && !stats.isEmpty()) {
            List<List<String>> statsData = new ArrayList<>();
            List<Integer> categoryPositions = new ArrayList<>();

            if (stats.starter != null && !stats.starter.isEmpty()) {
                categoryPositions.add(statsData.size());
                statsData.addAll(stats.starter);
            }

            if (stats.order != null && !stats.order.isEmpty()) {
                categoryPositions.add(statsData.size());
                statsData.addAll(stats.order);

                if (stats.bullpen != null && !stats.bullpen.isEmpty()){
                    categoryPositions.add(statsData.size());
                    statsData.addAll(stats.bullpen);
                }
            } else {
                // Without a batting order the empty-lineup text is shown 50dp down. The table
                // still receives any starter rows.
                emptyView.setText(R.string.empty_lineup);
                emptyView.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dpToPxInt(50);
            }

            table.setData(statsData, categoryPositions, getGame().getLeagueId());
        }
    }

    /**
     * Categories go in pass, rec, rush order, with their start rows recorded the same way as in
     * fillMlbStats. Null stats, or all three categories empty, leave the table untouched.
     */
    private void fillNflStats(MatchupNFL.Stats stats, PlayerStatsTable table) {
        if (stats != null) {
            List<List<String>> statsData = new ArrayList<>();
            List<Integer> categoryPositions = new ArrayList<>();

            if (stats.pass != null && !stats.pass.isEmpty()) {
                categoryPositions.add(statsData.size());
                statsData.addAll(stats.pass);
            }

            if (stats.rec != null && !stats.rec.isEmpty()) {
                categoryPositions.add(statsData.size());
                statsData.addAll(stats.rec);
            }

            if (stats.rush != null && !stats.rush.isEmpty()) {
                categoryPositions.add(statsData.size());
                statsData.addAll(stats.rush);
            }

            if (!statsData.isEmpty()) {
                table.setData(statsData, categoryPositions, getGame().getLeagueId());
            }
        }
    }

    /**
     * A repeat click on the selected tab does nothing. Each case shows exactly one of the three
     * content views and sets the selected flag on all three tabs, so only one is ever marked.
     */
    @OnClick(value = {R.id.tab_away, R.id.tab_home, R.id.tab_game})
    public void onTabClick(View v) {
        if (v.getId() != selectedTabId) {
            switch (v.getId()) {
                case R.id.tab_away:
                    matchupTable.setVisibility(View.GONE);
                    homeStatsTable.setVisibility(View.GONE);
                    awayStatsTable.setVisibility(View.VISIBLE);

                    awayTab.setSelected(true);
                    gameTab.setSelected(false);
                    homeTab.setSelected(false);

                    selectedTabId = R.id.tab_away;
                    break;

                case R.id.tab_game:
                    matchupTable.setVisibility(View.VISIBLE);
                    homeStatsTable.setVisibility(View.GONE);
                    awayStatsTable.setVisibility(View.GONE);

                    awayTab.setSelected(false);
                    homeTab.setSelected(false);
                    gameTab.setSelected(true);

                    selectedTabId = R.id.tab_game;
                    break;

                case R.id.tab_home:
                    matchupTable.setVisibility(View.GONE);
                    awayStatsTable.setVisibility(View.GONE);
                    homeStatsTable.setVisibility(View.VISIBLE);

                    awayTab.setSelected(false);
                    gameTab.setSelected(false);
                    homeTab.setSelected(true);

                    selectedTabId = R.id.tab_home;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A header row of label, away name, home name and "-" is inserted at index 0 of the passed
     * list itself, ahead of the data rows. Null or empty data leaves the table untouched.
     */
    private void fillMatchupTable(List<List<String>> data, String emptyFieldString) {
        if (data != null && !data.isEmpty()) {
            data.add(0, Arrays.asList(emptyFieldString, getGame().getAwayTeamName(), getGame().getHomeTeamName(), "-"));
            matchupTable.setData(data, getGame().getLeagueId());
        }
    }

    /**
     * Used for CFB: an offense section headed by the team names, then a defense section whose
     * header has blank team columns. A missing or empty section is skipped. The table is set even
     * when both are skipped, so it then gets an empty list.
     */
    private void fillNflMatchup() {
        MatchupNFL matchupNfl = getGame().getFootballDetail().getMatchup();
        String homeTeam =  getGame().getHomeTeamName();
        String awayTeam = getGame().getAwayTeamName();
        List<List<String>> nflMatchupData = new ArrayList<>();

        if (matchupNfl.getOff() != null && !matchupNfl.getOff().isEmpty()) {
            nflMatchupData.add(Arrays.asList("Offense/Game", awayTeam, homeTeam, "-"));
            nflMatchupData.addAll(matchupNfl.getOff());
        }

        if (matchupNfl.getDef() != null && !matchupNfl.getDef().isEmpty()) {
            nflMatchupData.add(Arrays.asList("Defense/Game", "", "", "-"));
            nflMatchupData.addAll(matchupNfl.getDef());
        }

        matchupTable.setData(nflMatchupData, getGame().getLeagueId());
    }

    /**
     * Used for NFL: the same offense and defense sections as fillNflMatchup, preceded by a
     * last-three-games section. It also fills both player tables, which only the NFL tabs display.
     */
    private void fillNflMatchupWithRecent() {
        MatchupNFL matchupNfl = getGame().getFootballDetail().getMatchup();
        String homeTeam =  getGame().getHomeTeamName();
        String awayTeam = getGame().getAwayTeamName();
        List<List<String>> nflMatchupData = new ArrayList<>();

        if (matchupNfl.getLast3() != null && !matchupNfl.getLast3().isEmpty()) {
            nflMatchupData.add(Arrays.asList("Last 3 Games", awayTeam, homeTeam, "-"));
            nflMatchupData.addAll(matchupNfl.getLast3());
            // A blank spacer row separates the last-three-games section from the offense section.
            nflMatchupData.add(Arrays.asList(" ", " ", " "));
        }

        if (matchupNfl.getOff() != null && !matchupNfl.getOff().isEmpty()) {
            nflMatchupData.add(Arrays.asList("Offense/Game", awayTeam, homeTeam, "-"));
            nflMatchupData.addAll(matchupNfl.getOff());
        }

        if (matchupNfl.getDef() != null && !matchupNfl.getDef().isEmpty()) {
            nflMatchupData.add(Arrays.asList("Defense/Game", "", "", "-"));
            nflMatchupData.addAll(matchupNfl.getDef());
        }

        matchupTable.setData(nflMatchupData, getGame().getLeagueId());

        fillNflStats(matchupNfl.getHome(), homeStatsTable);
        fillNflStats(matchupNfl.getAway(), awayStatsTable);
    }
}
