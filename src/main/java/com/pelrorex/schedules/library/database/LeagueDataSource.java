/*
 * Stores League rows in the SQLite "league" table and reads them back. saveLeagues replaces each
 * league by id inside one transaction. The read methods run a query and hand the cursor to
 * readLeagues, which parses the season dates back from their stored strings and closes the cursor.
 * The favorite flag drives getFavoriteLeagueIds and hasFavoriteLeague, and addFavoriteColumn is
 * the migration that adds it.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class LeagueDataSource extends BaseDataSource {
    private static LeagueDataSource instance;

    /**
     * Creates the shared instance on the first call and returns the same object afterward.
     */
    public static LeagueDataSource getInstance() {
        if (instance == null) {
            instance = new LeagueDataSource();
        }
        return instance;
    }

    public static void addFavoriteColumn(SQLiteDatabase db) {
        // The column check makes the migration safe to run more than once, because adding an
        // existing column would fail.
        if (!DatabaseHelper.columnExists(db, "favorite", "league")) {
            db.execSQL("ALTER TABLE league ADD COLUMN favorite INTEGER NULL");
        }
    }

    public void saveLeagues(List<League> leagues) {
        // The batch shares one transaction, so an exception for any league is logged and rolls
        // back all of them. For example, a null season date throws when toString is called on it.
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (League league : leagues) {
                ContentValues cv = new ContentValues();
                cv.put("id", league.getId());
                cv.put("sport", league.getSport());
                cv.put("name", league.getName());
                cv.put("short_name", league.getShortName());
                cv.put("season", league.getSeason());
                cv.put("preseason_start", league.getPreSeasonStart().toString(Util.dateFormatter));
                cv.put("regular_season_start", league.getRegularSeasonStart().toString(
                        Util.dateFormatter));
                cv.put("post_season_start", league.getPostSeasonStart().toString(Util.dateFormatter));
                cv.put("post_seasons_end", league.getPostSeasonEnd().toString(Util.dateFormatter));
                // The boolean is stored as 1 or 0, and readLeagues treats only 1 as favorite.
                cv.put("favorite", league.isFavorite() ? 1 : 0);
                // replaceOrThrow removes a conflicting row and inserts this one, so a league saved
                // twice ends up with the second version.
                db.replaceOrThrow("league", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("LeagueDataSource", "insertOrReplaceLeagues", ex);
        } finally {
            db.endTransaction();
        }
        Log.i("LeagueDataSource", "insertOrReplaceLeagues");
    }

    /**
     * Drains the cursor into League objects and closes it. The season dates are parsed back from the strings
     * that saveLeagues wrote with Util.dateFormatter, so the two must stay in the same format.
     */
    private List<League> readLeagues(Cursor cursor) {
        List<League> leagues = new ArrayList<League>();

        while (cursor.moveToNext()) {
            League league = new League();
            league.setId(cursor.getLong(cursor.getColumnIndex("id")));
            league.setSport(cursor.getString(cursor.getColumnIndex("sport")));
            league.setName(cursor.getString(cursor.getColumnIndex("name")));
            league.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            league.setSeason(cursor.getString(cursor.getColumnIndex("season")));
            league.setPreSeasonStart(new LocalDate(cursor.getString(cursor
                    .getColumnIndex("preseason_start"))));
            league.setRegularSeasonStart(new LocalDate(cursor.getString(cursor
                    .getColumnIndex("regular_season_start"))));
            league.setPostSeasonStart(new LocalDate(cursor.getString(cursor
                    .getColumnIndex("post_season_start"))));
            league.setPostSeasonEnd(new LocalDate(cursor.getString(cursor
                    .getColumnIndex("post_seasons_end"))));
            // Any stored value other than 1 reads as not favorite.
            league.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
            leagues.add(league);
        }
        cursor.close();
        return leagues;
    }

    public List<League> getAllLeagues() {
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM league", new String[]{});

        return readLeagues(cursor);
    }

    public League getLeague(long id) {
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM league WHERE id = ?", new String[]{id + ""});
        List<League> leagues = readLeagues(cursor);
        return leagues.isEmpty() ? null : leagues.get(0);
    }

    public League getFirstLeague() {
        SQLiteDatabase db = database.getReadableDatabase();
        // There is no ORDER BY, so the "first" league is whichever row SQLite returns first. Every
        // league is read just to return one of them.
        Cursor cursor = db.rawQuery("SELECT * FROM league", new String[]{});
        List<League> leagues = readLeagues(cursor);
        return leagues.isEmpty() ? null : leagues.get(0);
    }

    public boolean hasLeagues() {
        SQLiteDatabase db = database.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT count(id) FROM league");
        // Uses a single-value count query instead of a cursor, and returns true once at least one
        // league row exists.
        return statement.simpleQueryForLong() > 0;
    }

    public List<Long> getFavoriteLeagueIds() {
        SQLiteDatabase db = database.getWritableDatabase();
        // The flag is passed as the string "1", matching the value 1 that saveLeagues writes.
        Cursor cursor = db.rawQuery("SELECT id FROM league WHERE favorite=?", new String[]{"1"});
        List<Long> ids = new ArrayList<Long>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }

    public boolean hasFavoriteLeague() {
        SQLiteDatabase db = database.getReadableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT count(id) FROM league WHERE favorite = 1");
        // Uses the same count approach as hasLeagues, limited to rows whose favorite flag is 1.
        return statement.simpleQueryForLong() > 0;
    }

    public void deleteAllLeagues() {
        database.getWritableDatabase().delete("league", null, null);
    }
}
