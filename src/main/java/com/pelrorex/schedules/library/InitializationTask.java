/*
 * Builds the app's local data and pulls score updates as one blocking job, wrapped in an
 * Observable that emits a single status code. On subscription it runs the settings migration if
 * needed. Then, when a one-time reset key is still set or no leagues are stored, it wipes leagues,
 * teams, games, conferences and divisions and reloads them from JSON raw resources, keeping
 * favorite flags. It then decides whether to fetch updates from the API, hands the response to
 * AppState, refreshes alarms and clears the first-load flag. Progress text goes to an optional
 * listener; AlarmReceiver's boot path subscribes with none and blocks for the result.
 */
package com.pelrorex.schedules.library;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pelrorex.schedules.library.database.ConferenceDataSource;
import com.pelrorex.schedules.library.database.DivisionDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.LeagueDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.GsonProvider;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.Observable;

public class InitializationTask {

    /**
     * Receives the full status text each time, already prefixed with the first-load notice when
     * that applies; it is called on whatever thread subscribed, not necessarily the UI thread.
     */
    public interface ProgressListener {
        void onProgress(String text);
    }

    /**
     * Same job with no progress reporting, as used by the boot path.
     */
    public static Observable<Integer> initialize() {
        return initialize(null);
    }

    //emits 0 when no update was requested, 1 when an update was requested, 2 when loading local data failed
    public static Observable<Integer> initialize(final ProgressListener progressListener) {

        // Nothing runs until something subscribes, and each new subscription repeats the whole
        // sequence, including any reset and network fetch.
        return Observable.fromCallable(() -> {
            // MigrationService stamps version 2 when done, so this runs at most once per install
            // unless saving fails.
            if (Settings.get().getMigrationVersion() < 2)
                new MigrationService().migrate();

            Log.i("InitializationTask", "InitializationTask started");

            List<League> leagues = LeagueDataSource.getInstance().getAllLeagues();

            boolean isFirstLoad = Settings.get().isFirstLoad();

            if (isFirstLoad) {
                Analytics.trackFirstOpen(StoreHelper.getStoreName());
            }
            String progressText;
            if (isFirstLoad)
                progressText = "Initializing the app,\nthis may take a few seconds.\n\n";
            else
                progressText = "";

            // Whether games are due for an update; a reset below forces this to true regardless.
            boolean updateGames = AppState.getInstance().isUpdateStale(11520);

            // shouldResetSettings sits on the left of the OR, so it is evaluated on every run and
            // clears its one-time key even when the league table is empty anyway.
            if (shouldResetSettings() || leagues.isEmpty()) {
                Log.i("InitializationTask", "Updating league data");
                // Any exception in this block, including a missing resource, ends the task with 2
                // before alarms are refreshed or the first-load flag is cleared, so the next run
                // tries the full reload again.
                try {
                    //save favorite ids
                    List<Long> ids = TeamDataSource.getInstance().getFavoriteIds();
                    List<Long> leagueFavorites = LeagueDataSource.getInstance().getFavoriteLeagueIds();
                    //clear data from db
                    LeagueDataSource.getInstance().deleteAllLeagues();
                    TeamDataSource.getInstance().deleteAll();
                    GameDataSource.getInstance().deleteAllGames();
                    ConferenceDataSource.getInstance().clearConferences();
                    DivisionDataSource.getInstance().clearDivisions();

                    List<League> loadedLeagues = new ArrayList<>();
                    List<Conference> conferences = new ArrayList<>();
                    List<Division> divisions = new ArrayList<>();
                    List<Team> teams = new ArrayList<>();

                    // Scans the generated raw-resource ids by reflection; fields are static, so
                    // the object passed to getInt is ignored.
                    Field[] fields = com.pelrorex.schedules.library.R.raw.class.getFields();
                    for (Field field : fields) {
                        String fname = field.getName();
                        if (fname.contains("league")) {
                            int rid = field.getInt(field);
                            InputStream file = SportsApp.getInstance().getResources().openRawResource(rid);
                            if (file.available() > 100) {//make sure this resource has data in it
                                // The league key is the field name up to its first underscore,
                                // e.g. "nfl_league" gives "nfl" and the sport "football"; any key
                                // other than nfl, nba or nhl is labelled baseball.
                                String leagueName = fname.substring(0, fname.indexOf("_"));

                                String sport = "baseball";
                                if ("nfl".equals(leagueName)) sport = "football";
                                else if ("nba".equals(leagueName)) sport = "basketball";
                                else if ("nhl".equals(leagueName)) sport = "hockey";
                                if (progressListener != null)
                                    progressListener.onProgress(progressText + "...updating " + sport + " teams...");

                                BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
                                League league = GsonProvider.getInstance().getGson().fromJson(reader, League.class);
                                Log.i("InitializationTask", "loadLeagues, league from json: " + league.getShortName());

                                // Favorite league ids were read before the wipe, so favorites
                                // survive the reload.
                                if (leagueFavorites.contains(league.getId()))
                                    league.setFavorite(true);

                                // Teams may hang directly off a conference or off its divisions,
                                // and both lists are collected so every team is saved.
                                conferences.addAll(league.getConferences());
                                for (Conference conference : league.getConferences()) {
                                    if (conference.hasTeams())
                                        teams.addAll(conference.getTeams());
                                    if (conference.hasDivisions()) {
                                        divisions.addAll(conference.getDivisions());
                                        for (Division division : conference.getDivisions())
                                            if (division.hasTeams())
                                                teams.addAll(division.getTeams());
                                    }
                                }
                                loadedLeagues.add(league);
                            }
                        }
                    }
                    //restore team favorites
                    if (!ids.isEmpty() || StoreHelper.isFreePlan())
                        for (Team team : teams)
                            if (ids.contains(team.getId()) || (StoreHelper.isFreePlan() && StoreHelper.getPlanType().equalsIgnoreCase(team.getShortName())))
                                team.setFavorite(true);
                    //save this data in to the db
                    LeagueDataSource.getInstance().saveLeagues(loadedLeagues);
                    // Conferences, divisions and teams are saved in separate calls after the
                    // leagues, using the lists gathered while parsing.
                    ConferenceDataSource.getInstance().saveConferences(conferences);
                    DivisionDataSource.getInstance().saveDivisions(divisions);
                    TeamDataSource.getInstance().insertOrReplaceTeams(teams, true);

                    Log.i("InitializationTask", "Done updating league data, starting games");

                    //load and save the league games from local json data
                    for (League league : loadedLeagues) {
                        if (progressListener != null)
                            progressListener.onProgress(progressText + "...updating " + league.getSport() + " games...");

                        // The schedule resource is found by name, e.g. short name "NFL" gives
                        // "nfl_schedule"; with no such resource the id is 0, opening it throws,
                        // and the catch returns 2.
                        String leagueName = league.getShortName().toLowerCase() + "_schedule";
                        int rid = SportsApp.getInstance().getResources().getIdentifier(leagueName, "raw", SportsApp.getInstance().getPackageName());
                        InputStream jfile = SportsApp.getInstance().getResources().openRawResource(rid);
                        BufferedReader jreader = new BufferedReader(new InputStreamReader(jfile, "UTF-8"));
                        List<Game> games = GsonProvider.getInstance().getGson().fromJson(jreader, new TypeToken<List<Game>>() {
                        }.getType());
                        if (games != null && !games.isEmpty()) {
                            Log.i("InitializationTask", "loadGames, " + games.size() + " games from json for " + league.getShortName());
                            // The second flag is true only in non-debuggable builds.
                            GameDataSource.getInstance().saveGamesSkipDetails(games, !Util.isDebuggable());//save games to database
                            Log.i("InitializationTask", "done loadGames for " + league.getShortName());
                        } else
                            Log.e("InitializationTask", "loadGames, no games found for league: " + league.getShortName());
                    }
                    Log.i("InitializationTask", "Done loading games");

                    // Freshly loaded local games always trigger a score refresh below.
                    updateGames = true;//since we just reset any data
                } catch (Exception ex) {
                    Log.e("InitializationTask", "update", ex);
                    return 2;
                }
            }

            //get the selected league (for selecting leagues for updates)
            League league = AppState.getInstance().getSelectedLeague();

            if (league != null) {
                GameDataSource.getInstance().getWeeksWithStartDates(league);
            }

            // Example: with no update due, a non-group product and a selected league whose
            // post-season start is tomorrow, isBefore(today) is false, so scores are skipped.
            boolean refreshScores = true;
            // Scores are skipped only when no update is due, this is not a group product, a league
            // is selected and the league's post-season check is false.
            if (updateGames == false && !StoreHelper.isGroupProduct() && league != null && !league.getPostSeasonStart().isBefore(new LocalDate()))
                refreshScores = false;

            // Stays 0 when scores are skipped or there is no network.
            int returnValue = 0;
            if (refreshScores && Util.isNetworkConnected()) {
                if (progressListener != null)
                    progressListener.onProgress(Settings.get().isFirstLoad() ? (progressText + "...updating scores...") : "...updating games...");
                // The fetch blocks the calling thread; failures are logged and swallowed, yet
                // returnValue still becomes 1 because it is set after the catch.
                try {
                    // Group products, and products with no league selected, pass a null league id.
                    // The stored updated-since value is sent with the request.
                    Response<AppUpdateResponse> response = ApiClient.getInstance().fetchAppUpdate(StoreHelper.isGroupProduct() || league == null ? null : Long.valueOf(league.getId()),
                            Settings.get().getUpdatedSince()
                    ).doOnError(err -> Log.e("InitializationTask", "updateApp", err))
                            .toBlocking().first();

                    AppState.getInstance().updateFromAppUpdateResponse(response);

                } catch (Exception ex) {
                    Log.e("InitializationTask", "update: ", ex);
                }
                returnValue = 1;
            }

            // Runs whether or not a fetch happened, so alarms match whatever games are now stored.
            AppState.getInstance().refreshAlarms();

            // Only reached on the non-failing paths, so a failed reload leaves the app in
            // first-load mode.
            Settings.get().setFirstLoad(false);
            Settings.save();

            return returnValue;
        });
    }

    /**
     * The key defaults to true, so the first call on an install returns true and stores false, and
     * later calls return false; the product flavor picks which key is used. On reset, the stored
     * updated-since value is put back to the resource default, so the next fetch asks for data
     * from that point.
     */
    private static boolean shouldResetSettings() {
        //we will check a key for if it was already migrated or not
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SportsApp.getInstance());
        boolean updatedData = false;
        String key = StoreHelper.isCbb() ? "reset-2016-10-04" : "reset-2017-10-04";
        if (preferences.getBoolean(key, true)) {
            updatedData = true;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, false);
            editor.apply();
            Settings.get().setUpdatedSince(SportsApp.getInstance().getString(R.string.update_since));
        }
        return updatedData;
    }

}
