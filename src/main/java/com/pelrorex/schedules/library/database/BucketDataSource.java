/*
 * Persists settings objects as JSON in the "settings" table, keyed by the class's simple name.
 * saveBucket writes the row and getBucket reads it back. When no usable row exists, getBucket
 * falls back to a new default instance.
 */
package com.pelrorex.schedules.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorex.schedules.library.model.Bucket;

public class BucketDataSource extends BaseDataSource {

    private static BucketDataSource instance;

    public static BucketDataSource getInstance() {
        if (instance == null) {
            instance = new BucketDataSource();
        }
        return instance;
    }

    public void saveBucket(Bucket bucket) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("json", gson.toJson(bucket));
            // The simple class name is the key that getBucket looks up, so both methods must use
            // getSimpleName.
            values.put("class", bucket.getBucketClass().getSimpleName());

            // A row that clashes on a unique key replaces the earlier row; on any failure, the
            // error is logged and the transaction rolls back.
            db.replaceOrThrow("settings", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("BucketDataSource", "insertOrReplaceBucket", e);
        } finally {
            db.endTransaction();
        }
    }

    public <T extends Bucket> T getBucket(Class<T> cls) {
        String sql = "SELECT * FROM settings WHERE class = ?";
        Cursor cursor = database.getReadableDatabase().rawQuery(sql, new String[] { cls.getSimpleName() });
        try {
            if (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("json"));
                // A stored row whose json is empty returns null instead of falling through to a
                // default instance.
                return TextUtils.isEmpty(json) ? null : gson.fromJson(json, cls);
            }
        } catch (Error er) {
            Log.e("BucketDataSource", "getBucket found json", er);
        } catch (Exception e) {
            Log.e("BucketDataSource", "getBucket found json", e);
        } finally {
            cursor.close();
        }
        // no stored row or unreadable json: fall back to a fresh instance
        Bucket bucket = null;
        try {
            // Needs an accessible no-argument constructor; if creating the instance fails, the
            // method returns null.
            bucket = cls.newInstance();
        } catch (Exception e) {
            Log.e("BucketDataSource", "getBucket, newInstance", e);
        }
        return (T) bucket;
    }



}
