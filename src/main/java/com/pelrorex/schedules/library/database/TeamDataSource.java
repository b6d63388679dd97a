package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrorex.schedules.library.model.RecordData;
import com.pelrorex.schedules.library.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TeamDataSource extends BaseDataSource {

    /**
     * Made on first getInstance call and reused after.
     */
    private static TeamDataSource instance;

    public static TeamDataSource getInstance() {
        if (instance == null) {
            instance = new TeamDataSource();
        }
        return instance;
    }

    public static void addTeamColumns(SQLiteDatabase db) {
        // Only league_id is checked, and its presence is taken to mean all seven columns exist,
        // since they are added together.
        if (!DatabaseHelper.columnExists(db, "league_id", "team")) {
            db.execSQL("ALTER TABLE team ADD COLUMN league_id INTEGER NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN name TEXT NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN short_name TEXT NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN nickname TEXT NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN location TEXT NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN color TEXT NULL");
            db.execSQL("ALTER TABLE team ADD COLUMN temporary INTEGER NULL");
        }
    }

    public static void addRecordDataColumn(SQLiteDatabase db) {
        if (!DatabaseHelper.columnExists(db, "record_data", "team")) {
            db.execSQL("ALTER TABLE team ADD COLUMN record_data TEXT NULL");
        }
    }

    public static void addRankColumn(SQLiteDatabase db) {
        if (!DatabaseHelper.columnExists(db, "rank", "team")) {
            db.execSQL("ALTER TABLE team ADD COLUMN rank INTEGER NULL");
        }
    }

    public static void addSeriesRecordsColumn(SQLiteDatabase db) {
        if (!DatabaseHelper.columnExists(db, "series_records", "team")) {
            db.execSQL("ALTER TABLE team ADD COLUMN series_records TEXT NULL");
        }
    }

    /**
     * With clearRecords true the record, record_data and series_records columns are written as
     * NULL whatever the team holds, and every other field is written as given. Replace on the
     * primary key id swaps out a whole existing row, so a column left out of the values would lose
     * its old data. If any team throws, the catch skips setTransactionSuccessful and
     * endTransaction rolls back the whole list.
     */
    public void insertOrReplaceTeams(List<Team> teams, boolean clearRecords) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Team team : teams) {
                ContentValues entries = new ContentValues();
                entries.put("id", team.getId());
                entries.put("conference_id", team.getConferenceId());
                entries.put("division_id", team.getDivisionId());
                entries.put("league_id", team.getLeagueId());
                entries.put("record", (clearRecords) ? null : team.getRecord());
                // Record data is stored as JSON text only when present and not cleared; otherwise
                // the column is NULL.
                entries.put("record_data", (!clearRecords && team.getRecordData() != null) ? toJson(team.getRecordData()) : null);
                entries.put("series_records", (!clearRecords && team.getSeriesRecords() != null) ? toJson(team.getSeriesRecords()) : null);
                entries.put("favorite", team.isFavorite() ? 1 : 0);
                entries.put("name", team.getName());
                entries.put("short_name", team.getShortName());
                entries.put("nickname", team.getNickname());
                entries.put("location", team.getLocation());
                entries.put("color", team.getColor());
                entries.put("rank", team.getRank());
                entries.put("temporary", (team.isTemporary()) ? 1 : 0);
                db.replaceOrThrow("team", null, entries);
            }
            // Reached only when every team in the list was written.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TeamDataSource", "insertOrReplaceTeams", e);
        } finally {
            db.endTransaction();
        }
        // Logged after a rolled-back write as well.
        Log.i("TeamDataSource", "insertOrReplaceTeams");
    }

    /**
     * Turns every remaining cursor row into a Team, reading JSON columns back with Gson, then
     * closes the cursor.
     */
    private List<Team> readTeams(Cursor cursor) {
        List<Team> teams = new ArrayList<>();
        Gson gson = new Gson();
        // A fresh cursor sits before its first row, so this loop reads every row the query
        // returned.
        while (cursor.moveToNext()) {
            Team team = new Team();
            team.setId(cursor.getLong(cursor.getColumnIndex("id")));
            team.setLeagueId(cursor.getLong(cursor.getColumnIndex("league_id")));
            team.setConferenceId(cursor.getInt(cursor.getColumnIndex("conference_id")));
            team.setDivisionId(cursor.getInt(cursor.getColumnIndex("division_id")));
            team.setRecord(cursor.getString(cursor.getColumnIndex("record")));
            // Favorite reads true only for a stored 1, matching the 1 or 0 that
            // insertOrReplaceTeams and updateFavorite write.
            team.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
            team.setTemporary(cursor.getInt(cursor.getColumnIndex("temporary")));
            team.setName(cursor.getString(cursor.getColumnIndex("name")));
            team.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            team.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            team.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            team.setColor(cursor.getString(cursor.getColumnIndex("color")));
            team.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
            String recordDataJson = cursor.getString(cursor.getColumnIndex("record_data"));
            String seriesRecordsJson = cursor.getString(cursor.getColumnIndex("series_records"));
            if (recordDataJson != null) {
                RecordData recordData = gson.fromJson(recordDataJson, RecordData.class);
                team.setRecordData(recordData);
            } else {
                team.setRecordData(null);
            }
            if (seriesRecordsJson != null) {
                // The TypeToken keeps the Map<String, String> type, which a plain class literal
                // cannot carry, so the values come back as strings.
                Map<String, String> seriesRecords = gson.fromJson(seriesRecordsJson, new TypeToken<Map<String, String>>() {
                }.getType());
                team.setSeriesRecords(seriesRecords);
            } else {
                team.setSeriesRecords(null);
            }
            teams.add(team);
        }
        cursor.close();
        return teams;
    }

    /**
     * Update changes nothing when no row has this id, so it cannot create a team. Putting id in
     * the values just writes the same id back. Failures are logged only.
     */
    public void updateFavorite(long teamId, boolean isFavorite) {
        SQLiteDatabase db = database.getWritableDatabase();
        try {
            ContentValues entries = new ContentValues();
            entries.put("id", teamId);
            entries.put("favorite", isFavorite ? 1 : 0);
            db.update("team", entries, "id=" + teamId, null);
        } catch (Exception e) {
            Log.e("TeamDataSource", "updateFavorite", e);
        }
        Log.i("TeamDataSource", "updateFavorite");
    }

    public boolean hasFavorites() {
        SQLiteDatabase db = database.getReadableDatabase();
        // Counts favorite rows with a single-value query; any count above zero gives true.
        String sql = "SELECT count(id) FROM team WHERE favorite = 1";
        SQLiteStatement statement = db.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        return (count > 0);
    }

    public List<Long> getFavoriteIds() {
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM team WHERE favorite=?", new String[]{"1"});
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }

    /**
     * Ranks follow list position starting at 1, so ids [42, 7, 9] give team 42 rank 1, team 7 rank
     * 2 and team 9 rank 3. Teams of the league not in the list keep the NULL rank set below.
     */
    public void updateRanks(List<Long> ids, long leagueId) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Clears every rank in the league within the transaction, so if the loop below fails,
            // the old ranks stay.
            db.execSQL("UPDATE team SET rank=NULL WHERE league_id='" + leagueId + "'");
            int rank = 1;
            for (Long id : ids) {
                ContentValues entries = new ContentValues();
                entries.put("id", id);
                entries.put("rank", rank++);
                db.update("team", entries, "id=" + id, null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TeamDataSource", "updateRanks", e);
        } finally {
            db.endTransaction();
        }
        Log.i("TeamDataSource", "updateRanks");
    }

    /**
     * Each of the three maps is optional, and a null one is skipped. Keys are team ids, and ids
     * with no row are ignored by update. All three maps are written in one transaction, so a
     * failure in any of them rolls back the rest. Record data and series records are written as
     * Gson JSON text, which readTeams turns back into objects.
     */
    public void updateRecords(Map<Long, String> records, Map<Long, Map<String, Object>> recordData, Map<Long, Map<String, String>> seriesRecords) {
        SQLiteDatabase db = database.getWritableDatabase();
        Gson gson = new Gson();
        db.beginTransaction();
        try {
            if (records != null) {
                for (Long id : records.keySet()) {
                    ContentValues entries = new ContentValues();
                    entries.put("id", id);
                    entries.put("record", records.get(id));
                    db.update("team", entries, "id=" + id, null);
                }
            }
            if (recordData != null) {
                for (Long id : recordData.keySet()) {
                    ContentValues entries = new ContentValues();
                    entries.put("id", id);
                    entries.put("record_data", gson.toJson(recordData.get(id)));
                    db.update("team", entries, "id=" + id, null);
                }
            }
            if (seriesRecords != null) {
                for (Long id : seriesRecords.keySet()) {
                    ContentValues entries = new ContentValues();
                    entries.put("id", id);
                    entries.put("series_records", gson.toJson(seriesRecords.get(id)));
                    db.update("team", entries, "id=" + id, null);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("TeamDataSource", "updateRecords", e);
        } finally {
            db.endTransaction();
        }
        Log.i("TeamDataSource", "updateRecords");
    }

    public Team findById(long id) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Id is the primary key, so at most one row comes back; no row gives null.
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id=?", new String[]{id + ""});
        List<Team> teams = readTeams(cursor);
        if (teams != null && !teams.isEmpty()) {
            return teams.get(0);
        } else {
            return null;
        }
    }

    public Team findByShortName(String shortName) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The argument is upper-cased before matching, so only short names stored in upper case
        // are found, and a null argument throws before the query runs. When several rows match,
        // the first one the cursor returns is used.
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE short_name=?", new String[]{shortName.toUpperCase()});
        List<Team> teams = readTeams(cursor);
        if (teams != null && !teams.isEmpty()) {
            return teams.get(0);
        } else {
            return null;
        }
    }

    public List<Team> getTeams(boolean includeTemporary) {
        SQLiteDatabase db = database.getWritableDatabase();
        String query = "SELECT * FROM team";
        if (!includeTemporary) {
            // A row whose temporary is NULL is also left out, since NULL != 1 is not true in SQL.
            query += " WHERE temporary != 1";
        }
        query += " ORDER BY name ASC";
        Cursor cursor = db.rawQuery(query, new String[]{});
        return readTeams(cursor);
    }

    /**
     * An empty ids list gives an empty list, as it has no ids to join for the query.
     */
    public List<Team> getTeamsInOrder(final List<Long> ids) {
        if (ids.isEmpty())
            return new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        StringBuilder idString = new StringBuilder();
        for (Long id : ids) {
            idString.append(id).append(",");
        }
        // Drops the trailing comma, so ids [9, 4] give "9,4".
        idString.deleteCharAt(idString.length() - 1);
        Cursor cursor = db.rawQuery("SELECT * FROM team WHERE id IN (" + idString + ")", new String[]{});
        List<Team> teams = readTeams(cursor);
        // The IN query returns rows in no set order, so this sort puts teams back in the order of
        // ids; for ids [9, 4] team 9 comes first. Ids with no row are left out, and a repeated id
        // still yields one team.
        Collections.sort(teams, (lhs, rhs) -> ids.indexOf(lhs.getId()) - ids.indexOf(rhs.getId()));
        return teams;
    }

    public List<Long> getTeamIdsWithoutGamesInWeek(String week) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Picks non-temporary teams with league_id 3 that appear as neither home nor away team in
        // any game whose week equals the argument.
        Cursor cursor = db.rawQuery("SELECT id from team where league_id = 3 AND temporary != 1 AND id not in (SELECT distinct t.id FROM team as t inner join game as g on  g.home_id = t.id or g.away_id = t.id where g.week = ?)", new String[]{week});
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }

    public List<Team> getTeamsWithMinGames(int minGames) {
        SQLiteDatabase db = database.getWritableDatabase();
        // HAVING ct > minGames keeps only teams with strictly more games than minGames, so
        // minGames 2 needs 3 or more. The inner join leaves out teams with no games. readTeams
        // reads columns by name, so the extra ct column is ignored.
        Cursor cursor = db.rawQuery("SELECT team.id,team.*,count(game.id) as ct FROM team INNER JOIN game ON (game.away_id = team.id OR game.home_id = team.id) GROUP BY team.id HAVING ct > " + minGames + " ORDER BY name", new String[]{});
        return readTeams(cursor);
    }

    public void deleteAll() {
        SQLiteDatabase db = database.getWritableDatabase();
        // Removes every team row and leaves the table and its columns in place.
        db.delete("team", null, null);
    }
}
