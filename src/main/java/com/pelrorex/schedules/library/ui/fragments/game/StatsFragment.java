/*
 * Shows a game's box score: a per-period table, a team comparison table and one player table per
 * team, switched by three tabs, or a message when no stats exist. renderContent picks the branch
 * by league. College basketball gets the period table only. College football adds the tabs and the
 * team and player tables when box-score stats exist. Other leagues need box-score stats before the
 * team table and their league's player tables are filled. populateStatsTables joins stat groups
 * into sections; showPlayerStats builds the NBA roster layout.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.BoxscoreMLB;
import com.pelrorex.schedules.library.model.BoxscoreNBA;
import com.pelrorex.schedules.library.model.BoxscoreNFL;
import com.pelrorex.schedules.library.model.BoxscoreNHL;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.views.MatchupTable;
import com.pelrorex.schedules.library.ui.views.PeriodTableView;
import com.pelrorex.schedules.library.ui.views.PlayerStatsTable;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatsFragment extends GameChildFragment implements UpdateNotifier.Listener {

    @BindView(R.id.boxscore_layout) ViewGroup statsLayout;
    @BindView(R.id.team_stats_table) MatchupTable gameStatsTable;
    @BindView(R.id.home_stats_layout) PlayerStatsTable homeStatsTable;
    @BindView(R.id.away_stats_layout) PlayerStatsTable awayStatsTable;
    @BindView(R.id.tab_away) TextView tabAwayView;
    @BindView(R.id.tab_home) TextView tabHomeView;
    @BindView(R.id.tab_teams) TextView tabGameView;
    @BindView(R.id.tabs) ViewGroup tabsLayout;
    @BindView(R.id.empty) TextView emptyView;
    @BindView(R.id.period_table) PeriodTableView periodTable;

    /**
     * Id of the tab whose table is showing; onTabClick compares against it so a tap on the current
     * tab is ignored.
     */
    private int selectedTabId;

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The teams tab (R.id.tab_teams) opens selected, matching the ids the click handler compares.
        selectedTabId = R.id.tab_teams;
        tabGameView.setSelected(true);
        // The tab labels are set once per view creation, from the team names at that time.
        tabAwayView.setText(getGame().getAwayTeam().getName());
        tabHomeView.setText(getGame().getHomeTeam().getName());
        renderContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_stats;
    }

    @Override
    public void renderContent() {
        Game game = getGame();
        if (game.isCBB()) {
            // College basketball details are cast to BasketballGameDetail, and an empty period
            // list counts as no data.
            if (game.getDetails() == null || ((BasketballGameDetail) game.getDetails()).getPeriods().isEmpty()) {
                showEmptyState();
            } else {
                showStatsLayout();
                periodTable.setGame(game);
            }
            // The tabs are hidden in both cases, so for college basketball the user can't switch
            // to the team or player tables.
            tabsLayout.setVisibility(View.GONE);
        } else if (game.isCFB()) {
            if (game.getDetails() == null || ((FootballGameDetail) game.getDetails()).getPeriods().isEmpty()) {
                showEmptyState();
            } else {
                periodTable.setGame(game);
                showStatsLayout();
                // Periods alone are enough to show the layout. The tabs and the team and player
                // tables appear only when box-score stats exist as well.
                if (game.getDetails().hasBoxscoreStats()) {
                    tabsLayout.setVisibility(View.VISIBLE);
                    showTeamStats(game.getDetails().getBoxscoreTeamStats());
                    showCollegeFootballStats();
                } else {
                    tabsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // For the remaining leagues the period table alone is not enough: without box-score
            // stats the empty state shows.
            if (game.getDetails() == null || !game.getDetails().hasBoxscoreStats()) {
                showEmptyState();
            } else {
                showStatsLayout();
                periodTable.setGame(game);
                showTeamStats(game.getDetails().getBoxscoreTeamStats());
                // Leagues other than these four get the period and team tables but no player
                // tables.
                if (game.getLeagueId() == League.NFL) {
                    showFootballStats();
                } else if (game.getLeagueId() == League.NBA) {
                    showBasketballStats();
                } else if (game.getLeagueId() == League.NHL) {
                    showHockeyStats();
                } else if (game.getLeagueId() == League.MLB) {
                    showBaseballStats();
                }
            }
        }
    }

    private void showEmptyState() {
        statsLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        Log.e("StatsFragment", "getGame().hasStarted(): " + getGame().hasStarted());
        // A started game with no stats shows a blank message; the game_empty_stats text is only
        // for games that have not started.
        if (getGame().hasStarted()) {
            emptyView.setText("");
        } else {
            emptyView.setText(R.string.game_empty_stats);
        }
    }

    private void showStatsLayout() {
        emptyView.setVisibility(View.GONE);
        statsLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tab_away, R.id.tab_home, R.id.tab_teams})
    public void onTabClick(View tab) {
        // Returning early keeps a tap on the open tab from hiding and reshowing its table.
        if (tab.getId() == selectedTabId) {
            return;
        }
        // All three tables and tabs are reset first, so exactly one table ends up shown and one
        // tab selected.
        awayStatsTable.setVisibility(View.GONE);
        homeStatsTable.setVisibility(View.GONE);
        gameStatsTable.setVisibility(View.GONE);
        tabAwayView.setSelected(false);
        tabHomeView.setSelected(false);
        tabGameView.setSelected(false);
        switch (tab.getId()) {
            case R.id.tab_home:
                homeStatsTable.setVisibility(View.VISIBLE);
                tabHomeView.setSelected(true);
                selectedTabId = R.id.tab_home;
                break;
            case R.id.tab_away:
                awayStatsTable.setVisibility(View.VISIBLE);
                tabAwayView.setSelected(true);
                selectedTabId = R.id.tab_away;
                break;
            case R.id.tab_teams:
                gameStatsTable.setVisibility(View.VISIBLE);
                tabGameView.setSelected(true);
                selectedTabId = R.id.tab_teams;
                break;
        }
    }

    private void showTeamStats(List<List<String>> teamStats) {
        // Precondition: teamStats has at least one row. A "-" in the fourth cell marks a header
        // row. Without one, a header of blank, away name, home name and "-" is inserted, and a
        // list that already starts with such a row gets no second header.
        if (!hasHeaderRow(teamStats.get(0))) {
            teamStats.add(0, Arrays.asList(" ", getGame().getAwayTeamName(), getGame().getHomeTeamName(), "-"));
        }
        gameStatsTable.setData(teamStats, getGame().getLeagueId());
    }

    private boolean hasHeaderRow(List<String> row) {
        return row.size() > 3 && "-".equals(row.get(3));
    }

    private void showBaseballStats() {
        BoxscoreMLB boxscore = getGame().getBaseballDetails().getBoxscore();
        // Each team's table is filled only when that team's stats exist. Pitchers form the first
        // section and batters the second.
        if (boxscore.getHomeStats() != null) {
            populateStatsTables(homeStatsTable, boxscore.getHomeStats().pitcher, boxscore.getHomeStats().batter);
        }
        if (boxscore.getAwayStats() != null) {
            populateStatsTables(awayStatsTable, boxscore.getAwayStats().pitcher, boxscore.getAwayStats().batter);
        }
    }

    private void showBasketballStats() {
        BoxscoreNBA boxscore = getGame().getBasketballDetails().getBoxscore();
        if (boxscore.hasPlayerStats()) {
            showPlayerStats(boxscore.getPlayerStatsHeaders(), boxscore.getAwayPlayers(), awayStatsTable);
            showPlayerStats(boxscore.getPlayerStatsHeaders(), boxscore.getHomePlayers(), homeStatsTable);
        }
    }

    private void showHockeyStats() {
        BoxscoreNHL boxscore = getGame().getHockeyDetail().getBoxscore();
        // Goalies form the first section and skaters the second, per team.
        if (boxscore.getHomeStats() != null) {
            populateStatsTables(homeStatsTable, boxscore.getHomeStats().goalie, boxscore.getHomeStats().skater);
        }
        if (boxscore.getAwayStats() != null) {
            populateStatsTables(awayStatsTable, boxscore.getAwayStats().goalie, boxscore.getAwayStats().skater);
        }
    }

    @SafeVarargs
    private final void populateStatsTables(PlayerStatsTable playerStatsTable, List<List<String>>... playerStats) {
        List<List<String>> data = new ArrayList<>();
        List<Integer> sectionsLocations = new ArrayList<>();
        for (List<List<String>> list : playerStats) {
            if (list != null && !list.isEmpty()) {
                sectionsLocations.add(data.size());
                data.addAll(list);
            }
        }
        // When every group is null or empty the table is not updated and keeps what it showed
        // before.
        if (!data.isEmpty()) {
            playerStatsTable.setData(data, sectionsLocations, getGame().getLeagueId());
        }
    }

    private void showFootballStats() {
        // NFL tables use seven groups in the order pass, rush, rec, kick, kret, pret, def. The
        // sections follow that order, minus any empty groups.
        BoxscoreNFL boxscore = getGame().getFootballDetail().getBoxscores();
        if (boxscore.getHomeStats() != null) {
            BoxscoreNFL.Stats homeStats = boxscore.getHomeStats();
            populateStatsTables(homeStatsTable,
                    homeStats.pass,
                    homeStats.rush,
                    homeStats.rec,
                    homeStats.kick,
                    homeStats.kret,
                    homeStats.pret,
                    homeStats.def
            );
        }
        if (boxscore.getAwayStats() != null) {
            BoxscoreNFL.Stats awayStats = boxscore.getAwayStats();
            populateStatsTables(awayStatsTable,
                    awayStats.pass,
                    awayStats.rush,
                    awayStats.rec,
                    awayStats.kick,
                    awayStats.kret,
                    awayStats.pret,
                    awayStats.def
            );
        }
    }

    private void showCollegeFootballStats() {
        // College football uses the same BoxscoreNFL stats but swaps def for punt, placed before
        // pret.
        BoxscoreNFL boxscore = getGame().getFootballDetail().getBoxscores();
        if (boxscore.getHomeStats() != null) {
            BoxscoreNFL.Stats homeStats = boxscore.getHomeStats();
            populateStatsTables(homeStatsTable,
                    homeStats.pass,
                    homeStats.rush,
                    homeStats.rec,
                    homeStats.kick,
                    homeStats.kret,
                    homeStats.punt,
                    homeStats.pret
            );
        }
        if (boxscore.getAwayStats() != null) {
            BoxscoreNFL.Stats awayStats = boxscore.getAwayStats();
            populateStatsTables(awayStatsTable,
                    awayStats.pass,
                    awayStats.rush,
                    awayStats.rec,
                    awayStats.kick,
                    awayStats.kret,
                    awayStats.punt,
                    awayStats.pret
            );
        }
    }

    /**
     * Builds a team table from the NBA headers and players. Active players go in the first
     * section, under a header whose first cell is "On Court". The rest go under a "Bench" row
     * whose other cells are blank. With no active players, a single section holds the original
     * headers and all players.
     */
    private void showPlayerStats(List<String> sections, List<BoxscoreNBA.BoxscorePlayer> players, PlayerStatsTable statsTable) {
        // Copied before sections is changed below, so the bench row starts from the original
        // headers.
        List<String> bench = new ArrayList<>(sections);
        List<Integer> sectionsLocations = new ArrayList<>();
        List<List<String>> starters = new ArrayList<>();
        List<List<String>> playersList = new ArrayList<>();

        // Active players come before inactive ones, then players are ordered by position rank (F,
        // C, any other, empty), then by name. E.g. active G "Ames", an inactive F and active F
        // "Lee" sort as Lee, Ames, then the inactive F.
        Collections.sort(players, (player1, player2) -> {
            if (player1.isActive() == player2.isActive()) {
                int rank1 = positionRank(player1.getPosition());
                int rank2 = positionRank(player2.getPosition());
                if (rank1 == rank2) {
                    return player1.getName().compareTo(player2.getName());
                } else {
                    return rank1 > rank2 ? 1 : -1;
                }
            } else {
                return player1.isActive() ? -1 : 1;
            }
        });

        for (BoxscoreNBA.BoxscorePlayer player : players) {
            List<String> playerRow = new ArrayList<>();
            // A player with an empty stats list gets no row at all.
            if (!player.getStats().isEmpty()) {
                playerRow.addAll(player.getStats());
                if (player.isActive()) {
                    starters.add(playerRow);
                } else {
                    playersList.add(playerRow);
                }
            }
        }
        for (int index = 0; index < sections.size(); index++) {
            if ("min".equalsIgnoreCase(sections.get(index)) || "fg".equalsIgnoreCase(sections.get(index))) {
                sectionsLocations.add(index);
            }
        }

        // With nobody active, the headers go at index 0 and form the only section.
        if (starters.isEmpty()) {
            int startersHeaderIndex = 0;

            playersList.add(startersHeaderIndex, sections);
            statsTable.setData(playersList, Collections.singletonList(startersHeaderIndex), getGame().getLeagueId());
        } else {
            int startersHeaderIndex = 0;

            sections.set(startersHeaderIndex, "On Court");
            starters.add(startersHeaderIndex, sections);
            // After the header is inserted, starters.size() is the index the bench row will land
            // at. E.g. 5 active players give the header at 0, players at 1-5 and the bench row at
            // 6, so the sections are [0, 6].
            int playersHeaderIndex = starters.size();
            List<Integer> startersIndexes = Arrays.asList(startersHeaderIndex, playersHeaderIndex);
            for (int i = 1; i < bench.size(); i++) {
                bench.set(i, "");
            }
            bench.set(0, "Bench");
            starters.add(bench);
            starters.addAll(playersList);
            statsTable.setData(starters, startersIndexes, getGame().getLeagueId());
        }
    }

    private int positionRank(String position) {
        // Lower ranks sort first, and an empty or null position ranks last, after unknown
        // positions.
        if (TextUtils.isEmpty(position)) {
            return 4;
        }
        if ("F".equals(position)) {
            return 1;
        } else if ("C".equals(position)) {
            return 2;
        } else {
            return 3;
        }
    }
}
