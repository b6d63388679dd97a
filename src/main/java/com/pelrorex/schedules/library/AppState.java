/*
 * Caches leagues, teams, schedule dates and alarms read through the database data sources, and
 * rebuilds each one lazily on its next read once its dirty flag has been set. The selected league
 * and team are resolved on first read from the store plan. updateFromLiveResponse and
 * updateFromAppUpdateResponse take Retrofit responses, write their games, teams, records and
 * settings to the data sources and Settings, and notify UpdateNotifier. They also stamp
 * lastUpdate, which isUpdateStale compares against. refreshAlarms prunes finished game alarms and
 * expands team alarms into per-game alarms; updateAlarmsOnBoot reschedules game start
 * notifications.
 */
package com.pelrorex.schedules.library;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.LeagueDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.AdWaterfall;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Ranks;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Response;

/**
 * Holds references to data retrieved from the database - leagues, teams, games, alarms - and
 * applies server update responses to it.
 */
public class AppState {
    /**
     * Created lazily by the first getInstance call; the private constructor means no other code
     * can create another instance.
     */
    private static AppState instance;

    public static AppState getInstance() {
        if (instance == null)
            instance = new AppState();
        return instance;
    }

    private AppState() {}

    /**
     * Null until a live or app update succeeds, and isUpdateStale treats null as stale.
     */
    private DateTime lastUpdate;

    /**
     * For example, with minutes = 5, an update made 6 minutes ago is stale and one made 4 minutes
     * ago is not.
     */
    public boolean isUpdateStale(int minutes) {
        return lastUpdate == null || lastUpdate.isBefore(DateTime.now().minusMinutes(minutes));
    }

    public boolean isCBB() {
        // Returns false when no league is selected; while the selection is null, each
        // getSelectedLeague call can query the database again.
        return getSelectedLeagueId() != null && getSelectedLeagueId() == League.CBB;
    }

    public boolean isCFB() {
        return getSelectedLeagueId() != null && getSelectedLeagueId() == League.CFB;
    }

    /**
     * Keyed by team id and rebuilt from TeamDataSource whenever it is null or teamsDirty is set.
     */
    private LongSparseArray<Team> teamMap;
    public boolean teamsDirty;

    public LongSparseArray<Team> getTeams() {
        if (teamMap == null || teamsDirty) {
            teamMap = new LongSparseArray<>();
            for (Team team : TeamDataSource.getInstance().getTeams(true)) {
                teamMap.put(team.getId(), team);
            }
            teamsDirty = false;
            // Clearing the selected team makes getSelectedTeam look it up again against the
            // freshly loaded data.
            selectedTeam = null;
        }
        return teamMap;
    }

    private LongSparseArray<League> leagueMap;
    public boolean leaguesDirty;

    public LongSparseArray<League> getLeagues() {
        // An empty map also triggers a reload, so an empty database result is retried on every
        // call instead of being cached.
        if (leagueMap == null || leagueMap.size() == 0 || leaguesDirty) {
            leagueMap = new LongSparseArray<>();
            for (League league : LeagueDataSource.getInstance().getAllLeagues()) {
                leagueMap.put(league.getId(), league);
            }
            leaguesDirty = false;
        }
        return leagueMap;
    }

    private League selectedLeague;

    public League getSelectedLeague() {
        // Group products leave the selection null here; other products default to the first league
        // in the database.
        if (selectedLeague == null && !StoreHelper.isGroupProduct())
            selectedLeague = LeagueDataSource.getInstance().getFirstLeague();
        return selectedLeague;
    }

    public Long getSelectedLeagueId() {
        return getSelectedLeague() == null ? null : getSelectedLeague().getId();
    }

    private Team selectedTeam;

    public Team getSelectedTeam() {
        // Only free plans with a plan type get a team, found by matching the plan type to a team
        // short name; a null result is retried on the next call.
        if (selectedTeam == null && StoreHelper.isFreePlan() && StoreHelper.getPlanType() != null)
            selectedTeam = TeamDataSource.getInstance().findByShortName(StoreHelper.getPlanType());
        return selectedTeam;
    }

    private List<LocalDate> scheduleDates;
    public boolean allGamesDirty;

    public List<LocalDate> getScheduleDates() {
        // The dates are reloaded whenever allGamesDirty is set or nothing has been cached yet.
        if (allGamesDirty || scheduleDates == null) {
            scheduleDates = GameDataSource.getInstance().getGameDays(null);
        }
        return scheduleDates;
    }

    public boolean alarmsDirty;
    /**
     * Keyed by each alarm's compound id. getAlarms clears and refills this same map rather than
     * replacing it, so a map returned by an earlier call sees the new contents.
     */
    private ConcurrentHashMap<String, Alarm> alarmMap = new ConcurrentHashMap<>();

    public Map<String, Alarm> getAlarms() {
        if (alarmMap == null || alarmsDirty) {
            if (alarmMap == null)
                alarmMap = new ConcurrentHashMap<>();
            else
                alarmMap.clear();

            for (Alarm alarm : AlarmDataSource.getInstance().getAlarms()) {
                alarmMap.put(alarm.getCompoundId(), alarm);
            }
            alarmsDirty = false;
        }
        return alarmMap;
    }

    public boolean hasAlarm(String key) {
        return getAlarms().containsKey(key);
    }

    public Alarm getAlarm(String key) {
        return getAlarms().get(key);
    }

    public boolean hasTeamAlarm() {
        // Team alarms are recognised by a compound id that starts with "team_", and the first
        // match ends the scan.
        for (String id : getAlarms().keySet()) {
            if (id.startsWith("team_"))
                return true;
        }
        return false;
    }

    public void markAlarmsDirty() {
        alarmsDirty = true;
    }

    public void markLeaguesDirty() {
        leaguesDirty = true;
    }

    public void markTeamsDirty() {
        teamsDirty = true;
    }

    public void markGamesDirty() {
        // Group products mark every loaded league and the all-games flag, while other products
        // mark only the selected league.
        if (StoreHelper.isGroupProduct()) {
            if (leagueMap != null) {
                int count = leagueMap.size();
                for (int i = 0; i < count; i++) {
                    // marks the games of every loaded league dirty
                    leagueMap.valueAt(i).markGamesDirty();
                }
            }
            allGamesDirty = true;
        }
        else {
            getSelectedLeague().markGamesDirty();
        }
    }

    public boolean hasLeagues() {
        // Uses the cached league map when it has entries; otherwise it asks the database without
        // filling the map.
        return leagueMap != null && leagueMap.size() != 0 ? true : LeagueDataSource.getInstance().hasLeagues();
    }

    public void setTeamFavorite(Team team) {
        TeamDataSource.getInstance().updateFavorite(team.getId(), team.isFavorite());
        // Becoming a favorite proves at least one favorite exists, so the cache is set to true.
        // Losing one clears it to null so that hasFavoriteTeams counts again, because other
        // favorites may remain.
        cachedHasFavoriteTeams = team.isFavorite() ? true : null;

        UpdateNotifier.getInstance().notifyRecordsChanged();

        Analytics.trackFavoriteTeam(team.getFullName(), team.isFavorite());
    }

    /**
     * Null means the value is unknown, and hasFavoriteTeams fills it from the database on demand.
     */
    protected Boolean cachedHasFavoriteTeams;

    public boolean hasFavoriteTeams() {
        if (cachedHasFavoriteTeams == null)
            cachedHasFavoriteTeams = TeamDataSource.getInstance().hasFavorites();
        return cachedHasFavoriteTeams;
    }

    /**
     * Null means the value is unknown, and hasFollowedLeagues fills it from the database on the
     * first call.
     */
    protected Boolean cachedHasFollowedLeagues;

    public boolean hasFollowedLeagues() {
        if (cachedHasFollowedLeagues == null)
            cachedHasFollowedLeagues = LeagueDataSource.getInstance().hasFavoriteLeague();
        return cachedHasFollowedLeagues;
    }

    /**
     * Returns true only when the HTTP call succeeded, a body is present and its status is "ok".
     * Games and records are each written only when their lists are non-empty, but lastUpdate is
     * stamped even when both are empty.
     */
    public boolean updateFromLiveResponse(Response<LiveUpdateResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            LiveUpdateResponse body = response.body();
            // The "ok" literal goes first so that a null status counts as a failure instead of
            // throwing.
            if (!"ok".equals(body.getStatus())) {
                Log.w("Sports", "updateFromLiveResponse unsuccessful, " + body.getStatus());
                return false;
            }
            else {
                if (body.getGames() != null && !body.getGames().isEmpty()) {
                    Log.e("Sports", "** updateFromLiveResponse: ");
                    GameDataSource.getInstance().saveGames(body.getGames());
                    UpdateNotifier.getInstance().refreshData(false);
                }
                if (body.getRecords() != null && !body.getRecords().isEmpty()) {
                    TeamDataSource.getInstance().updateRecords(
                            body.getRecords(),
                            body.getRecordData(),
                            body.getSeriesRecords()
                    );

                    UpdateNotifier.getInstance().notifyRecordsChanged();
                }

                lastUpdate = new DateTime();
                return true;
            }
        }
        else {
            Log.w("Sports", "updateFromLiveResponse unsuccessful, " + response.code() + ", " + response.message());
            return false;
        }
    }

    /**
     * Applies one app update response in a fixed order: leagues, teams, records, ranks, saved
     * games, then removed games. Listeners are notified only after all writes, and ad and feature
     * settings are written to Settings after that. A response that fails the HTTP check, the
     * status check or the season check changes nothing.
     */
    public void updateFromAppUpdateResponse(Response<AppUpdateResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            AppUpdateResponse body = response.body();
            if (!"ok".equals(body.getStatus()))
                Log.w("Sports", "updateFromAppUpdateResponse unsuccessful, " + body.getStatus());
            else {
                boolean newRecords = false;
                boolean newGames = false;

                League selected = getSelectedLeague();
                Map<Long,String> seasons = body.getSeasons();
                // The update applies only if no league is selected, no seasons map was sent, or
                // the server's season for the selected league equals the local one. If the local
                // season is X and the server maps that league id to Y, or leaves the id out,
                // nothing is written, not even settings or lastUpdate.
                if (selected == null || seasons == null || selected.getSeason().equals(seasons.get(selected.getId()))) {
                    if (body.getLeagues() != null && !body.getLeagues().isEmpty()) {
                        LeagueDataSource.getInstance().saveLeagues(body.getLeagues());
                        UpdateNotifier.getInstance().notifyScoreChanged();
                    }

                    if (body.getTeams() != null && !body.getTeams().isEmpty()) {
                        // server teams carry no favorite flag; keep the user's, as InitializationTask does
                        List<Long> favoriteIds = TeamDataSource.getInstance().getFavoriteIds();
                        for (Team team : body.getTeams())
                            team.setFavorite(favoriteIds.contains(team.getId()));
                        TeamDataSource.getInstance().insertOrReplaceTeams(body.getTeams(), false);
                        newRecords = true;
                    }

                    if (body.getRecords() != null && !body.getRecords().isEmpty()) {
                        TeamDataSource.getInstance().updateRecords(
                                body.getRecords(),
                                body.getRecordData(),
                                body.getSeriesRecords()
                        );
                        newRecords = true;
                    }

                    // Ranks are applied only for non-group products.
                    if (!StoreHelper.isGroupProduct() && body.getRanks() != null && !body.getRanks().isEmpty())
                        Ranks.updateFromResponse(body.getRanks());

                    if (body.getGames() != null && !body.getGames().isEmpty()) {
                        GameDataSource.getInstance().saveGames(body.getGames());
                        // Single-league products keep only the selected league's games after a
                        // save, once a league is selected.
                        if (!StoreHelper.isGroupProduct() && selected != null)
                            GameDataSource.getInstance().deleteGamesExceptLeague(selected.getId());
                        newGames = true;
                    }

                    if (body.getGameIdsToRemove() != null) {
                        // deleteGame returns a count, so ids that match no stored game add
                        // nothing. For example, 3 ids with 2 found gives deleted = 2, which still
                        // triggers a refresh.
                        int deleted = 0;
                        for (Long id : body.getGameIdsToRemove()) {
                            deleted += GameDataSource.getInstance().deleteGame(id);
                        }

                        if (!newGames && deleted > 0)
                            newGames = true;
                    }

                    // Notifications are sent once, after every data write, so listeners see the
                    // complete update.
                    if (newRecords)
                        UpdateNotifier.getInstance().notifyRecordsChanged();

                    if (newGames) {
                        UpdateNotifier.getInstance().refreshAll();

                        // update game alarms if have any team alarms
                        if (hasTeamAlarm())
                            Util.runNow(this::refreshAlarms);
                    }

                    if (body.getAllAdWaterfalls() != null && !body.getAllAdWaterfalls().isEmpty()) {
                        // Map keys are percentages and values are ad key lists. The list follows
                        // the map's iteration order, which is the order in which pickWeighted
                        // later adds up the percentages.
                        List<AdWaterfall> waterfalls = new ArrayList<>();
                        for (int percent : body.getAllAdWaterfalls().keySet()) {
                            waterfalls.add(new AdWaterfall(percent, body.getAllAdWaterfalls().get(percent)));
                        }
                        Settings.get().setAllAdWaterfalls(waterfalls);
                    }

                    if (body.getBannerAdWaterfalls() != null && !body.getBannerAdWaterfalls().isEmpty()) {
                        List<AdWaterfall> waterfalls = new ArrayList<>();
                        for (int percent : body.getBannerAdWaterfalls().keySet()) {
                            waterfalls.add(new AdWaterfall(percent, body.getBannerAdWaterfalls().get(percent)));
                        }
                        Settings.get().setBannerAdWaterfalls(waterfalls);
                    }

                    // These three settings are written on every accepted response, unlike the
                    // waterfalls, which are only replaced when the response sends a non-empty map.
                    Settings.get().setDefaultAd(body.getDefaultAd());
                    Settings.get().setLargeNativeAds(body.useLargeNativeAds());
                    Settings.get().setUpdatedSince(body.getServerTime());

                    // This can only switch hidden features on; nothing here switches them off.
                    if (body.canShowHiddenFeatures() && !Settings.get().showHiddenFeatures())
                        Settings.get().setShowHiddenFeatures();

                    // A single save persists all of the Settings changes above.
                    Settings.save();

                    lastUpdate = new DateTime();
                }
            }
        }
        else {
            Log.w("Sports", "updateFromAppUpdateResponse unsuccessful, " + response.code() + ", " + response.message());
        }
    }

    /**
     * Reads alarms straight from the database rather than from the cache. It removes alarms whose
     * target is gone, and removes game alarms for games that are complete, have no start time, or
     * started more than two days ago. For each team alarm it creates game alarms that copy the
     * team alarm's settings.
     */
    public void refreshAlarms() {
        List<Alarm> alarms = AlarmDataSource.getInstance().getAlarms();

        LocalDate startDate = LocalDate.now().minusDays(1);
        for (Alarm alarm : alarms) {
            if (alarm.getAlarmable() == null) {
                alarm.remove();
                continue;
            }

            if (alarm.getAlarmable() instanceof Game) {
                Game game = (Game) alarm.getAlarmable();
                // For example, a game that started 3 days ago has start + 2 days one day in the
                // past, so its alarm is removed.
                if (game.isComplete() || game.getStart() == null || game.getStart().plusDays(2).isBeforeNow())
                    alarm.remove();
            }
            else if (alarm.getAlarmable() instanceof Team) {
                Team team = (Team) alarm.getAlarmable();

                // The team's games are fetched with yesterday as the start date and 15 as the
                // count.
                int count = 15;
                List<Game> games = GameDataSource.getInstance().getTeamGamesForDays(team, startDate, count);

                for (Game game : games) {
                    // Skipping games that already have an alarm keeps repeated refreshes from
                    // creating duplicates.
                    if (!game.isComplete() && !game.isCancelledOrPostponed() && game.getAlarm() == null) {
                        Alarm gameAlarm = new Alarm(game);
                        gameAlarm.updateFrom(alarm);
                        gameAlarm.save();
                    }
                }
            }
        }
        // Removing or saving alarms changed the database, so the cached map is marked for reload;
        // this is skipped when the list was empty.
        if (!alarms.isEmpty())
            markAlarmsDirty();
    }

    /**
     * Schedules a start notification, getGameStart() minutes before kickoff, for each game alarm
     * that has one. For example, with a 19:00 start and a value of 30, the notification is set for
     * 18:30, and it is skipped if 18:30 has already passed or the game is complete, cancelled or
     * postponed.
     */
    void updateAlarmsOnBoot() {
        for (Alarm alarm : AlarmDataSource.getInstance().getAlarms()) {
            if (alarm != null && alarm.hasGameStartNotification() && alarm.getGameStart() >= 0) {
                if (alarm.getAlarmable() instanceof Game) {
                    Game game = (Game) alarm.getAlarmable();
                    if (!game.isComplete() && game.getStart() != null && !game.isCancelledOrPostponed() &&
                            !game.getStart().minusMinutes(alarm.getGameStart()).isBeforeNow()) {
                        GameAlarmManager.getInstance().scheduleAlarm(game, alarm.getGameStart());
                        Log.e("Sports", "updateAlarmsOnBoot: " + game.getStart());
                    }
                }
            }
        }
    }
}
