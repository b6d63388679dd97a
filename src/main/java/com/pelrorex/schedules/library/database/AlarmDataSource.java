/*
 * Stores and reads per-game alarm settings in the "alarm" table through one shared instance.
 * Writes go through insertAlarms, which turns each Alarm into a row inside one transaction. Reads
 * go through cursorToAlarms, which turns each row back into an Alarm, so the two must agree on
 * column names and on the -1 and 0/1 encodings. Deletes act on the table directly by compound_id.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrorex.schedules.library.model.Alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmDataSource extends BaseDataSource {

    private static AlarmDataSource instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AlarmDataSource getInstance() {
        if (instance == null) {
            instance = new AlarmDataSource();
        }
        return instance;
    }

    /**
     * Writes every alarm in one transaction so the batch is committed together. If any row fails,
     * the exception is logged and not rethrown, the transaction is never marked successful, and
     * endTransaction rolls back the whole batch.
     */
    private void insertAlarms(List<Alarm> alarms) {

        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();

        try {
            for (Alarm alarm : alarms) {

                ContentValues values = new ContentValues();

                values.put("compound_id", alarm.getCompoundId());

                // A missing game start is stored as -1, and cursorToAlarms turns -1 back into
                // null, so a real start value of -1 would also read back as null.
                values.put("game_start", alarm.getGameStart() == null ? -1 : alarm.getGameStart());
                // Each flag is stored as 1 or 0; for example, a score notification that is on
                // becomes 1.
                values.put("score", alarm.hasScoreNotification() ? 1 : 0);
                values.put("game_end", alarm.hasGameEndNotification() ? 1 : 0);
                values.put("period_end", alarm.hasPeriodEndNotification() ? 1 : 0);
                values.put("close_game", alarm.hasCloseGameNotification() ? 1 : 0);
                values.put("overtime", alarm.hasOvertimeNotification() ? 1 : 0);
                values.put("lead_change", alarm.hasLeadChangeNotification() ? 1 : 0);
                values.put("red_zone", alarm.hasRedZoneNotification() ? 1 : 0);

                // SQLite's REPLACE swaps out an existing row that clashes on a unique key instead
                // of failing; any other error throws and abandons the batch.
                db.replaceOrThrow("alarm", null, values);

            }
            // Reached only after every row is written; without this call, endTransaction would
            // roll the batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("AlarmDataSource", "insertOrReplaceAlarms", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Flags are read back as true only when the stored value is exactly 1. The cursor is read from
     * its current position to the end and then closed.
     */
    private List<Alarm> cursorToAlarms(Cursor cursor) {
        List<Alarm> alarms = new ArrayList<Alarm>();

        while (cursor.moveToNext()) {

            String compoundId = cursor.getString(cursor.getColumnIndex("compound_id"));

            int gameStart = cursor.getInt(cursor.getColumnIndex("game_start"));

            Alarm alarm = new Alarm(compoundId);
            alarm.setGameStart(gameStart == -1 ? null : gameStart);

            alarm.setScoreNotification(cursor.getInt(cursor.getColumnIndex("score")) == 1);
            alarm.setGameEndNotification(cursor.getInt(cursor.getColumnIndex("game_end")) == 1);
            alarm.setPeriodEndNotification(cursor.getInt(cursor.getColumnIndex("period_end")) == 1);
            alarm.setCloseGameNotification(cursor.getInt(cursor.getColumnIndex("close_game")) == 1);
            alarm.setOvertimeNotification(cursor.getInt(cursor.getColumnIndex("overtime")) == 1);
            alarm.setLeadChangeNotification(cursor.getInt(cursor.getColumnIndex("lead_change")) == 1);
            alarm.setRedZoneNotification(cursor.getInt(cursor.getColumnIndex("red_zone")) == 1);

            alarms.add(alarm);

        }
        cursor.close();
        return alarms;
    }

    public List<Alarm> getAlarms() {
        String selectQuery = "SELECT * FROM alarm";
        SQLiteDatabase db = database.getWritableDatabase();
        // Reads every row, and cursorToAlarms closes the cursor once it has read them.
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{ });
        return cursorToAlarms(cursor);
    }

    public Alarm getAlarm(String compoundId) {
        String selectQuery = "SELECT * FROM alarm WHERE compound_id=?";
        SQLiteDatabase db = database.getWritableDatabase();
        final Cursor cursor = db.rawQuery(selectQuery, new String[]{compoundId});
        final List<Alarm> alarms = cursorToAlarms(cursor);
        // Returns the first matching row, or null when no row has this id.
        return alarms != null && !alarms.isEmpty() ? alarms.get(0) : null;
    }

    public void saveAlarms(List<Alarm> alarms) {
        insertAlarms(alarms);
    }

    public void saveAlarm(Alarm alarm) {
        // Wraps the single alarm so it takes the same transactional write path as a batch.
        insertAlarms(Collections.singletonList(alarm));
    }

    public void clearAlarms() {
        database.getWritableDatabase().delete("alarm", "compound_id!=?", new String[] { "" });
    }

    public void deleteAlarm(String compoundId) {
        // Removes only rows whose compound_id equals the given id; if no row matches, nothing is
        // deleted.
        database.getWritableDatabase().delete("alarm", "compound_id=?", new String[] {compoundId});
    }

    /**
     * Runs each delete in one transaction so the deletions are committed together at
     * endTransaction; an empty list commits nothing.
     */
    public void deleteAlarms(List<String> compoundIds) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        for (String id : compoundIds) {
            db.delete("alarm", "compound_id=?", new String[] {id});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
