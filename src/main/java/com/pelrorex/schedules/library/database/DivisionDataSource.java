/*
 * Caches divisions in the "division" table and reads them back by conference or by id.
 * saveDivisions writes a batch in one transaction, and cursorToDivisions maps rows back to
 * Division objects. Both methods use the same five columns, including the league and conference
 * ids stored with each division.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrorex.schedules.library.model.Division;

import java.util.ArrayList;
import java.util.List;

public class DivisionDataSource extends BaseDataSource {

    private static DivisionDataSource instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DivisionDataSource getInstance() {
        if (instance == null) {
            instance = new DivisionDataSource();
        }
        return instance;
    }

    /**
     * Writes all divisions in one transaction. If any row fails, the error is logged, the whole
     * batch is rolled back, and no exception reaches the caller.
     */
    public void saveDivisions(List<Division> divisions) {
        SQLiteDatabase db = database.getWritableDatabase();

        db.beginTransaction();

        try {
            for (Division division : divisions) {
                ContentValues values = new ContentValues();
                values.put("id", division.getId());
                values.put("league_id", division.getLeagueId());
                values.put("conference_id", division.getConferenceId());
                values.put("name", division.getName());
                values.put("short_name", division.getShortName());
                // A row that clashes with an existing one on a unique key replaces it instead of
                // failing.
                db.replaceOrThrow("division", null, values);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("DivisionDataSource", "insertOrReplaceDivisions", e);
        } finally {
            db.endTransaction();
        }

        // Logged after every call, whether or not the batch was committed.
        Log.i("DivisionDataSource", "insertOrReplaceDivisions");

    }

    /**
     * Reads from the cursor's current position to the end, then closes the cursor.
     */
    private List<Division> cursorToDivisions(Cursor cursor) {
        List<Division> divisions = new ArrayList<Division>();

        // Starts from the cursor's current position, so a freshly queried cursor yields every row.
        while (cursor.moveToNext()) {

            Division division = new Division();

            division.setId(cursor.getLong(cursor.getColumnIndex("id")));
            division.setConferenceId(cursor.getLong(cursor.getColumnIndex("conference_id")));
            division.setLeagueId(cursor.getLong(cursor.getColumnIndex("league_id")));
            division.setName(cursor.getString(cursor.getColumnIndex("name")));
            division.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));

            divisions.add(division);

        }
        cursor.close();
        return divisions;
    }

    public List<Division> getDivisionsByConference(long conferenceId) {
        // The conference id is bound as text; for example, 7 becomes "7".
        return cursorToDivisions(database.getReadableDatabase().rawQuery("SELECT * FROM division WHERE conference_id=?", new String[] { "" + conferenceId }));
    }

    public Division getDivision(long id) {
        List<Division> divisions = cursorToDivisions(database.getReadableDatabase().rawQuery("SELECT * FROM division WHERE id = ?", new String[]{"" + id}));
        // Returns the first row for the id, or null when none exists.
        return divisions.isEmpty() ? null : divisions.get(0);
    }

    public void clearDivisions() {
        // A null where clause deletes every row in the table.
        database.getWritableDatabase().delete("division", null, null);
    }

}
