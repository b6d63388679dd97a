/*
 * Stores sports games in the SQLite "game" table and reads them back as Game objects.
 * saveGamesSkipDetails is the single write path: it upserts a batch inside one transaction. Each
 * query method selects whole game rows, sometimes joined to team or league to filter by
 * conference, division, rank or favorite, and hands the cursor to readGames, which builds the
 * objects and closes it. The static add*Column methods are schema migrations that check for the
 * column first, so running them twice does nothing. scheduleGameAlarms turns the per-game
 * notification columns into Alarm objects and passes them to AlarmDataSource.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.BasketballGameDetail;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.FootballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameDetail;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.HockeyGameDetail;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class GameDataSource extends BaseDataSource {
	private static GameDataSource instance;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call, so all callers share the inherited database helper.
	 */
	public static GameDataSource getInstance() {
		if (instance == null) {
			instance = new GameDataSource();
		}
		return instance;
	}

	public static void addIpsColumn(SQLiteDatabase db) {
		// Checking first keeps the migration repeatable, because ALTER TABLE ADD COLUMN fails when
		// the column already exists.
		if (!DatabaseHelper.columnExists(db, "ips", "game")) {
			db.execSQL("ALTER TABLE game ADD COLUMN ips TEXT NULL");
		}
	}

	public static void addStatusKeyColumn(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "status_key", "game")) {
			db.execSQL("ALTER TABLE game ADD COLUMN status_key TEXT NULL");
		}
	}

	public static void addRadioColumn(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "radio", "game")) {
			db.execSQL("ALTER TABLE game ADD COLUMN radio TEXT NULL");
		}
	}

	public static void addSpreadColumns(SQLiteDatabase db) {
		// Only spread is checked. All three columns are added together here, so if spread is
		// present, total and stadium are taken to be present as well.
		if (!DatabaseHelper.columnExists(db, "spread", "game")) {
			db.execSQL("ALTER TABLE game ADD COLUMN spread TEXT NULL");
			db.execSQL("ALTER TABLE game ADD COLUMN total TEXT NULL");
			db.execSQL("ALTER TABLE game ADD COLUMN stadium TEXT NULL");
		}
	}

	public static void addDetailsColumn(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "details", "game")) {
			// alarm defaults to -1, which scheduleGameAlarms reads as "no start reminder".
			// Existing rows therefore get no reminder after the migration.
			db.execSQL("ALTER TABLE game ADD COLUMN alarm INTEGER default -1");
			db.execSQL("ALTER TABLE game ADD COLUMN details TEXT NULL");
		}
	}

	public static void addGameTypeColumns(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "game_type", "game")) {
			// Unlike the other migrations, a failure here is logged and swallowed, so the caller's
			// upgrade carries on without these columns.
			try {
				db.execSQL("ALTER TABLE game ADD COLUMN game_type TEXT NULL");
				db.execSQL("ALTER TABLE game ADD COLUMN game_series TEXT NULL");
			} catch (Exception ex) {
				Log.e("GameDataSource", "updateToV16", ex);
			}
		}
	}

	public static void addPushColumns(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "push_scores", "game")) {
			// The push flags default to -1, and scheduleGameAlarms only selects a flag when it
			// equals 1, so migrated rows start with every notification off.
			db.execSQL("ALTER TABLE game ADD COLUMN push_scores INTEGER default -1");
			db.execSQL("ALTER TABLE game ADD COLUMN push_end INTEGER default -1");
			db.execSQL("ALTER TABLE game ADD COLUMN push_period INTEGER default -1");
			db.execSQL("ALTER TABLE game ADD COLUMN current_period INTEGER");
		}
	}

	public static void addHomeMoneylineColumns(SQLiteDatabase db) {
		if (!DatabaseHelper.columnExists(db, "home_ml", "game")) {
			// Moneylines default to an empty string rather than NULL for rows that existed before
			// this column.
			db.execSQL("ALTER TABLE game ADD COLUMN home_ml TEXT default ''");
			db.execSQL("ALTER TABLE game ADD COLUMN away_ml TEXT default ''");
		}
	}

	public void saveGame(Game game) {
		saveGames(Collections.singletonList(game));
	}

	public void saveGames(List<Game> games) {
		saveGamesSkipDetails(games, false);
	}

	/**
	 * The whole batch shares one transaction. If any game throws, the exception is logged,
	 * setTransactionSuccessful is skipped, and endTransaction rolls back every game in the list.
	 * When skipDetails is true, ips and details are left out of the values, so an update keeps
	 * whatever is already stored in those columns.
	 */
	public void saveGamesSkipDetails(List<Game> games, boolean skipDetails) {
		SQLiteDatabase db = database.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Game game : games) {
				ContentValues cv = new ContentValues();
				cv.put("id", game.getId());
				cv.put("league_id", game.getLeagueId());
				cv.put("home_id", game.getHomeId());
				cv.put("away_id", game.getAwayId());
				// A missing start is stored as timestamp 0 and an empty string. readGames leaves
				// start unset when it sees the empty string.
				cv.put("start_time_ts", game.getStart() == null ? 0 : game.getStart().getMillis());
				// The string form is written in UTC. For example, 19:30 at offset -04:00 is stored
				// with time 23:30:00. start_time_ts holds epoch millis and drives range filters
				// and ordering, while this string is what readGames parses back.
				cv.put("start_time_str",
						game.getStart() == null ? "" : game.getStart().withZone(DateTimeZone.UTC)
								.toString("yyyy-MM-dd'T'HH:mm:ss'Z"));
				cv.put("channel", game.getChannel());
				cv.put("radio", game.getRadio());
				cv.put("week", game.getWeek());
				cv.put("spread", game.getSpread());
				cv.put("total", game.getTotal());
				cv.put("home_ml", game.getHomeMoneyline());
				cv.put("away_ml", game.getAwayMoneyline());
				cv.put("stadium", game.getStadium());
				cv.put("status", game.getStatus());
				cv.put("home_score", game.getHomeScore());
				cv.put("away_score", game.getAwayScore());
				cv.put("status_key", game.getStatusKey());
				cv.put("game_series", game.getGameSeries());
				cv.put("game_type", game.getGameType());
				cv.put("current_period", game.getCurrentPeriod());
				
				if (game.getId() == 175270) {
					Log.e("GameDataSource", "UPDATE: " + game.getStatus());
				}

				if (!skipDetails) {
					// A null status is put explicitly, so an update clears any in-progress status
					// saved earlier.
					cv.put("ips", game.getGamestatus() == null ? null : toJson(game.getGamestatus()));
					if (game.getId() == 175270) {
						Log.e("GameDataSource", "IN_PROGRESS_STATUS: " + game.getGamestatus());
					}
					GameDetail details = game.getDetails();
					// Null details are not put at all, so an update leaves previously stored
					// details in place.
					if (details != null) {
						cv.put("details", toJson(details));
					}
				}

				// With CONFLICT_IGNORE the insert returns -1 when a row with this id already
				// exists, and the row is then updated instead. The update only touches the columns
				// in cv, so alarm and the push_* columns keep their stored values.
				if (db.insertWithOnConflict("game", null, cv, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
					db.update("game", cv, "id=?", new String[] { "" + game.getId() });
				}

			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("GameDataSource", "updateGames", ex);
		} finally {
			db.endTransaction();
		}
		// This count is logged even when the transaction was rolled back.
		Log.i("GameDataSource", "updateGames done " + games.size());
	}

	public List<Game> getGamesOnDate(LocalDate date, Long leagueId) {
		// Both bounds are inclusive, so a game starting exactly at the next midnight is returned
		// for both days.
		return getGamesBetween(date, date.plusDays(1), leagueId);
	}

	/**
	 * Drains the cursor into Game objects and closes it. Columns are looked up by name, so callers
	 * must select every game column, for example game.* or *.
	 */
	private List<Game> readGames(Cursor cursor) {
		List<Game> games = new ArrayList<Game>();
		while (cursor.moveToNext()) {
			Game game = new Game();
			game.setId(cursor.getLong(cursor.getColumnIndex("id")));
			game.setLeagueId(cursor.getLong(cursor.getColumnIndex("league_id")));
			game.setHomeId(cursor.getInt(cursor.getColumnIndex("home_id")));
			game.setAwayId(cursor.getInt(cursor.getColumnIndex("away_id")));

			game.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
			game.setRadio(cursor.getString(cursor.getColumnIndex("radio")));

			game.setWeek(cursor.getString(cursor.getColumnIndex("week")));
			game.setSpread(cursor.getString(cursor.getColumnIndex("spread")));
			game.setTotal(cursor.getString(cursor.getColumnIndex("total")));
			game.setHomeMoneyline(cursor.getString(cursor.getColumnIndex("home_ml")));
			game.setAwayMoneyline(cursor.getString(cursor.getColumnIndex("away_ml")));

			game.setStadium(cursor.getString(cursor.getColumnIndex("stadium")));
			game.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			game.setStatusKey(cursor.getString(cursor.getColumnIndex("status_key")));
			game.setHomeScore(cursor.getInt(cursor.getColumnIndex("home_score")));
			game.setAwayScore(cursor.getInt(cursor.getColumnIndex("away_score")));
			game.setGameType(cursor.getString(cursor.getColumnIndex("game_type")));
			game.setGameSeries(cursor.getString(cursor.getColumnIndex("game_series")));
			// A game's start is stored as a UTC string and parsed back in Util.getTimeZone(), so
			// the returned DateTime is in that zone.
			game.setCurrentPeriod(cursor.getInt(cursor.getColumnIndex("current_period")));
			String start = cursor.getString(cursor.getColumnIndex("start_time_str"));
			if (!TextUtils.isEmpty(start)) {
				game.setStart(new DateTime(start, Util.getTimeZone()));
			}

			// in progress status
			String ipsJson = cursor.getString(cursor.getColumnIndex("ips"));
			if (!TextUtils.isEmpty(ipsJson)) {
				game.setGameStatus(GameStatus.fromString(ipsJson));
			}

			String detailsJson = cursor.getString(cursor.getColumnIndex("details"));
			// The class used to parse the details JSON is picked from the game's league. NFL and
			// CFB both use FootballGameDetail, and NBA and CBB both use BasketballGameDetail. If
			// no league check matches, the details are not loaded.
			if (!TextUtils.isEmpty(detailsJson)) {
				if (game.isMLB()) {
					game.setDetailsMLB(fromJson(detailsJson, BaseballGameDetail.class));
				} else if (game.isNFL()) {
					game.setDetailsNFL(fromJson(detailsJson, FootballGameDetail.class));
				} else if (game.isNBA()) {
					game.setDetailsNBA(fromJson(detailsJson, BasketballGameDetail.class));
				} else if (game.isNHL()) {
					game.setDetailsNHL(fromJson(detailsJson, HockeyGameDetail.class));
				} else if (game.isCFB()) {
					game.setDetailsCFB(fromJson(detailsJson, FootballGameDetail.class));
				} else if (game.isCBB()) {
					game.setDetailsCBB(fromJson(detailsJson, BasketballGameDetail.class));
				}
			}
			
			if (game.getId() == 175270) {
				Log.e("GameDataSource", "GET: " + game.getStatus());
			}

			games.add(game);
		}
		// The cursor is closed here, so callers must not use it after this call.
		cursor.close();
		return games;
	}

	public Game getGameById(long id) {
		return findGameById(id + "");
	}

	public Game findGameById(String id) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM game WHERE id = ?", new String[] { id });
		List<Game> games = readGames(cursor);
		// Returns null when no row has this id.
		return games.isEmpty() ? null : games.get(0);
	}

	public List<Game> getGamesBetween(LocalDate begin, LocalDate end, Long leagueId) {
		SQLiteDatabase db = database.getReadableDatabase();

		String sql = "";
		// leagueId is written into the SQL text, while the time bounds are bound as parameters.
		if (leagueId != null) {
			sql += "SELECT * FROM game WHERE start_time_ts >= ? AND start_time_ts <= ? AND league_id = '"
					+ leagueId + "'";
		} else {
			sql += "SELECT * FROM game WHERE start_time_ts >= ? AND start_time_ts <= ?";
		}
		sql += " ORDER BY start_time_ts asc";

		// Each LocalDate becomes its midnight in Joda's default zone, and both ends are inclusive.
		// Passing day D and D+1 therefore covers D plus anything starting at exactly midnight of
		// D+1.
		Cursor cursor = db.rawQuery(sql,
				new String[] { begin.toDateTimeAtStartOfDay().getMillis() + "", end.toDateTimeAtStartOfDay().getMillis() + "" });
		return readGames(cursor);

	}

	public List<Game> getGamesByWeek(String week) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM game WHERE week = ? "
				+ " ORDER BY start_time_ts asc", new String[] { week });
		return readGames(cursor);
	}

	public List<Game> getGamesForTeam(Team team) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM game WHERE home_id=? OR away_id=? "
				+ "ORDER BY start_time_ts asc",
				new String[] { team.getId() + "", team.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getTeamGamesForDays(Team team, LocalDate begin, int days) {
		// With days = 7, the range runs from midnight of begin through midnight of begin plus 7,
		// both inclusive.
		LocalDate end = begin.plusDays(days);
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM game WHERE start_time_ts >= ? "
				+ "AND start_time_ts <= ? AND (home_id=? OR away_id=?) ORDER BY start_time_ts asc",
				new String[] { begin.toDateTimeAtStartOfDay().getMillis() + "", end.toDateTimeAtStartOfDay().getMillis() + "", team.getId() + "",
						team.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getConferenceGamesByWeek(Conference conference, String week) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE week = ? "
								+ "AND team.conference_id = ? ORDER BY start_time_ts asc",
						new String[] { week, conference.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getConferenceGamesOnDate(Conference conference, LocalDate date, boolean after) {
		DateTime begin = date.toDateTimeAtStartOfDay();
		String endTs;
		// after widens the window from one day to one week, both measured from midnight of the
		// given date.
		if (after) {
			endTs = begin.plusWeeks(1).getMillis() + "";
		} else {
			endTs = begin.plusDays(1).getMillis() + "";
		}
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id "
								+ "WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.conference_id = ? "
								+ "ORDER BY start_time_ts asc",
						new String[] { begin.getMillis() + "", endTs, conference.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getRankedGamesByWeek(String week) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE week = ? "
								+ "AND team.rank > 0 ORDER BY start_time_ts asc",
						new String[] { week });
		return readGames(cursor);
	}

	public List<Game> getRankedGamesOnDate(LocalDate date, boolean after) {
		DateTime begin = date.toDateTimeAtStartOfDay();
		String endTs;
		if (after) {
			endTs = begin.plusWeeks(1).getMillis() + "";
		} else {
			endTs = begin.plusDays(1).getMillis() + "";
		}
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id "
								+ "WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.rank > 0 "
								+ "ORDER BY start_time_ts asc",
						new String[] { begin.getMillis() + "", endTs });
		return readGames(cursor);
	}

	public List<Game> getDivisionGamesByWeek(Division division, String week) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE week = ? "
								+ "AND team.division_id = ? ORDER BY start_time_ts asc",
						new String[] { week, division.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getDivisionGamesOnDate(Division division, LocalDate date, boolean after) {
		DateTime begin = date.toDateTimeAtStartOfDay();
		String endTs;
		if (after) {
			endTs = begin.plusWeeks(1).getMillis() + "";
		} else {
			endTs = begin.plusDays(1).getMillis() + "";
		}
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id "
								+ "WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.division_id = ? "
								+ "ORDER BY start_time_ts asc",
						new String[] { begin.getMillis() + "", endTs, division.getId() + "" });
		return readGames(cursor);
	}

	public List<Game> getFavoriteTeamGamesByWeek(String week) {
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id WHERE week = ? "
								+ "AND team.favorite=1 ORDER BY start_time_ts asc",
						new String[] { week });
		return readGames(cursor);
	}

	public List<Game> getFavoriteTeamGamesOnDate(LocalDate date, boolean after) {
		DateTime begin = date.toDateTimeAtStartOfDay();
		SQLiteDatabase db = database.getReadableDatabase();
		String endTs;
		if (after) {
			endTs = begin.plusWeeks(1).getMillis() + "";
		} else {
			endTs = begin.plusDays(1).getMillis() + "";
		}
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT game.* FROM game JOIN team ON game.home_id=team.id OR game.away_id=team.id "
								+ "WHERE start_time_ts >= ? AND start_time_ts <= ? AND team.favorite=1 "
								+ "ORDER BY start_time_ts asc",
						new String[] { begin.getMillis() + "", endTs });
		return readGames(cursor);
	}

	public List<Game> getFavoriteLeagueGamesOnDate(LocalDate date) {
		DateTime begin = date.toDateTimeAtStartOfDay();
		DateTime end = date.toDateTimeAtStartOfDay().plusDays(1);
		SQLiteDatabase db = database.getReadableDatabase();
		// Filters on the league's favorite flag rather than the teams', for a single day with an
		// inclusive end.
		Cursor cursor = db.rawQuery("SELECT DISTINCT game.* FROM game "
				+ "JOIN league ON game.league_id=league.id "
				+ "WHERE start_time_ts >= ? AND start_time_ts <= ? AND league.favorite=1 "
				+ "ORDER BY start_time_ts asc", new String[] { begin.getMillis() + "", end.getMillis() + "" });
		return readGames(cursor);
	}

	/**
	 * 
	 * @param league
	 *            Optional. Will query all if null.
	 */
	public List<LocalDate> getGameDays(League league) {
		// Rows come back ordered by start_time_ts, and each day is added only the first time it is
		// seen, so the list is chronological without duplicates. Days are taken in
		// Util.getTimeZone(), so a game's day can differ from the date in its stored UTC string.
		// Games with no start are skipped.
		SQLiteDatabase db = database.getReadableDatabase();

		String sql = "";
		if (league != null) {
			sql += "SELECT start_time_str FROM game WHERE league_id='" + league.getId() + "'";
		} else {
			sql += "SELECT start_time_str FROM game";
		}
		sql += " ORDER BY start_time_ts asc";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		List<LocalDate> days = new ArrayList<LocalDate>();
		while (cursor.moveToNext()) {
			String str = cursor.getString(cursor.getColumnIndex("start_time_str"));
			if (!TextUtils.isEmpty(str)) {
				DateTime date = new DateTime(str, Util.getTimeZone());
				LocalDate localDate = new LocalDate(date);
				if (!days.contains(localDate)) {
					days.add(localDate);
				}
			}
		}
		cursor.close();
		return days;
	}

	/**
	 * Returns a map of date keys to week values
	 * 
	 * @param league
	 *            League cannot be null for query to work
	 */
	public Pair<Map<LocalDate, String>, List<String>> getWeeksWithStartDates(League league) {
		SQLiteDatabase db = database.getReadableDatabase();
		// Within each week, min(start_time_str) is a text minimum. This matches the earliest start
		// because every stored string is UTC in a fixed year-first format, so text order is the
		// same as time order.
		Cursor cursor = db.rawQuery("SELECT week, min(start_time_str) FROM game WHERE league_id=? "
				+ "GROUP BY week ORDER BY start_time_ts asc", new String[] { league.getId() + "" });
		List<String> orderedWeeks = new ArrayList<String>();
		Map<LocalDate, String> weeks = new HashMap<LocalDate, String>();
		while (cursor.moveToNext()) {
			String week = cursor.getString(0);
			String firstStart = cursor.getString(1);
			DateTime date = new DateTime(firstStart, Util.getTimeZone());
			// The week's earliest game day is passed through Util.advanceToDayOfWeek with the
			// league's week-start day. If two weeks land on the same date, the later row
			// overwrites the earlier entry in the map.
			LocalDate weekStart = Util.advanceToDayOfWeek(date.toLocalDate(), league.getDayWeekStarts());
			weeks.put(weekStart, week);
			// orderedWeeks keeps the cursor order, while the map has no order of its own.
			orderedWeeks.add(week);
		}
		cursor.close();
		return new Pair<Map<LocalDate, String>, List<String>>(weeks, orderedWeeks);
	}

	public DateTime getLastGameDayOfWeek(String week, long leagueId) {
		SQLiteDatabase db = database.getReadableDatabase();
		DateTime lastDayOfWeek = null;
		// Sorting descending puts the latest game first. The result is midnight after that game's
		// day, which works as an exclusive end for the week. It is null when the week has no
		// games.
		Cursor cursor = db
				.rawQuery(
						"SELECT start_time_str FROM game WHERE league_id=? AND week=? ORDER BY start_time_ts desc",
						new String[] { leagueId + "", week });
		while (cursor.moveToNext()) {
			// If a row fails to parse, the error is logged and the loop tries the next-latest
			// game. It stops after the first success.
			try {
				String startStr = cursor.getString(cursor.getColumnIndex("start_time_str"));
				lastDayOfWeek = new DateTime(startStr, Util.getTimeZone());
				lastDayOfWeek = lastDayOfWeek.withTimeAtStartOfDay().plusDays(1);
				break;
			} catch (Exception ex) {
				Log.e("GameDataSource", "getLastGameDayOfWeek: ", ex);
			}
		}
		cursor.close();
		return lastDayOfWeek;
	}

	public int deleteGamesExceptLeague(long leagueId) {
		// Returns the number of rows removed.
		return database.getWritableDatabase().delete("game", "league_id!=?",
				new String[] { leagueId + "" });
	}

	public int deleteGame(long id) {
		return database.getWritableDatabase().delete("game", "id=?", new String[] { id + "" });
	}

	public void deleteAllGames() {
		database.getWritableDatabase().delete("game", null, null);
	}

	public void scheduleGameAlarms() {

		SQLiteDatabase db = database.getReadableDatabase();
		// A game is selected when any push flag is 1 or an alarm is set. The date filter compares
		// text: a stored start beginning with yesterday's date sorts after the bare date string
		// because it is longer. As a result, games from yesterday onward are included.
		Cursor cursor = db.rawQuery("SELECT id,push_period,push_scores,push_end,alarm FROM game WHERE "
				+ "(push_period=1 OR push_scores=1 OR push_end=1 OR alarm>-1) AND start_time_str > ?",
				new String[] { new LocalDate().minusDays(1).toString("yyyy-MM-dd") });

		List<Alarm> alarms = new ArrayList<Alarm>();
		while (cursor.moveToNext()) {
			// The alarm key is the game id prefixed with "game_".
			String gameId = "game_" + cursor.getInt(cursor.getColumnIndex("id"));
			int alarmMinutes = cursor.getInt(cursor.getColumnIndex("alarm"));

			Alarm alarm = new Alarm(gameId);
			// An alarm of -1 means no start reminder and maps to null. Any other value is passed
			// on as the number of minutes.
			alarm.setGameStart(alarmMinutes == -1 ? null : alarmMinutes);
			alarm.setScoreNotification(cursor.getInt(cursor.getColumnIndex("push_scores")) == 1);
			alarm.setGameEndNotification(cursor.getInt(cursor.getColumnIndex("push_end")) == 1);
			alarm.setPeriodEndNotification(cursor.getInt(cursor.getColumnIndex("push_period")) == 1);
			alarms.add(alarm);
		}
		cursor.close();

		// The list is handed over even when it is empty.
		AlarmDataSource.getInstance().saveAlarms(alarms);
	}

}
