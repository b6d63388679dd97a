/*
 * Caches conferences in the "conference" table and reads them back by league or by id.
 * saveConferences writes a batch in one transaction, and cursorToConferences maps rows back to
 * Conference objects. Both methods rely on the same four columns.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrorex.schedules.library.model.Conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceDataSource extends BaseDataSource {

    private static ConferenceDataSource instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConferenceDataSource getInstance() {
        if (instance == null) {
            instance = new ConferenceDataSource();
        }
        return instance;
    }

    /**
     * Writes all conferences in one transaction. If any row fails, the error is logged, no row of
     * the batch is kept, and no exception reaches the caller.
     */
    public void saveConferences(List<Conference> conferences) {
        SQLiteDatabase db = database.getWritableDatabase();

        db.beginTransaction();

        try {
            for (Conference conference : conferences) {
                ContentValues values = new ContentValues();
                values.put("id", conference.getId());
                values.put("league_id", conference.getLeagueId());
                values.put("name", conference.getName());
                values.put("short_name", conference.getShortName());
                // A row that clashes with an existing one on a unique key replaces it instead of
                // failing.
                db.replaceOrThrow("conference", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("ConferenceDataSource", "insertOrReplaceConferences", e);
        } finally {
            db.endTransaction();
        }

        // Logged after every call, whether or not the batch was committed.
        Log.i("ConferenceDataSource", "insertOrReplaceConferences");

    }

    /**
     * Reads from the cursor's current position to the end, then closes the cursor.
     */
    private List<Conference> cursorToConferences(Cursor cursor) {
        List<Conference> conferences = new ArrayList<Conference>();

        // Starts from the cursor's current position, so a freshly queried cursor yields every row.
        while (cursor.moveToNext()) {

            Conference conference = new Conference();

            conference.setId(cursor.getLong(cursor.getColumnIndex("id")));
            conference.setLeagueId(cursor.getLong(cursor.getColumnIndex("league_id")));
            conference.setName(cursor.getString(cursor.getColumnIndex("name")));
            conference.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));

            conferences.add(conference);

        }
        cursor.close();
        return conferences;
    }

    public List<Conference> getConferencesByLeague(long leagueId) {
        // The league id is bound as text; for example, 12 becomes "12".
        return cursorToConferences(database.getReadableDatabase().rawQuery("SELECT * FROM conference WHERE league_id=?", new String[] { "" + leagueId }));
    }

    public Conference getConference(long id) {
        List<Conference> conferences = cursorToConferences(database.getReadableDatabase().rawQuery("SELECT * FROM conference WHERE id = ?", new String[] { "" + id }));
        // Returns the first row for the id, or null when none exists.
        return conferences.isEmpty() ? null : conferences.get(0);
    }

    public void clearConferences() {
        // A null where clause deletes every row in the table.
        database.getWritableDatabase().delete("conference", null, null);
    }

}
