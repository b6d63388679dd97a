/*
 * Builds and migrates the app's SQLite schema of leagues, conferences, divisions, games, teams,
 * settings and alarms, and hands out one lazily made helper. A fresh install gets every table at
 * its current layout in onCreate, while an older database runs through onUpgrade's version gates
 * in ascending order, creating the tables and adding the columns that came after its version. The
 * column-adding calls go through the data source classes, and columnExists gives them a way to
 * check a table's columns before altering it.
 */
package com.pelrorex.schedules.library.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelrorex.schedules.library.SportsApp;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            // The file name comes from the app's package name, so for package a.b the database
            // file is a.b.db.
            String name = SportsApp.getInstance().getPackageName() + ".db";
            instance = new DatabaseHelper(name);
        }
        return instance;
    }

    public DatabaseHelper(String name) {
        // Schema version 20 is what SQLiteOpenHelper compares with the stored version, and an
        // older file makes it call onUpgrade with the old version and 20, so a schema change needs
        // this number raised along with a new gate in onUpgrade. The null argument leaves the
        // default cursor factory.
        super(SportsApp.getInstance(), name, null, 20);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, and onUpgrade is not run in that case, so
        // this schema has to match what onUpgrade produces from any older version.
        db.execSQL("create table league ( " +
                "id integer not null primary key," +
                "sport text," +
                "name text," +
                "short_name text," +
                "season text," +
                "preseason_start text," +
                "regular_season_start text," +
                "post_season_start text," +
                "post_seasons_end text," +
                "favorite integer " +
                ");");
        db.execSQL("create table division ( " +
                "id integer not null primary key," +
                "league_id integer," +
                "conference_id integer," +
                "name text," +
                "short_name text " +
                ");");
        db.execSQL("create table conference ( " +
                "id integer not null primary key," +
                "league_id integer," +
                "name text," +
                "short_name text " +
                ");");
        // The push and alarm columns default to -1, so rows inserted without them hold -1 and not
        // NULL.
        db.execSQL("create table game ( " +
                "id integer not null primary key," +
                "league_id integer," +
                "home_id integer," +
                "away_id integer," +
                "start_time_ts integer," +
                "start_time_str text," +
                "channel text," +
                "radio text," +
                "week text," +
                "spread text," +
                "total text," +
                "home_ml text," +
                "away_ml text," +
                "stadium text," +
                "status text," +
                "home_score integer," +
                "away_score integer," +
                "ips text," +
                "status_key text," +
                "game_series text," +
                "game_type text," +
                "push_scores integer default -1," +
                "push_end integer default -1," +
                "push_period integer default -1," +
                "alarm integer default -1," +
                "current_period integer," +
                "details text " +
                ");");
        db.execSQL("create table team ( " +
                "id integer not null primary key," +
                "conference_id integer," +
                "division_id integer," +
                "record text," +
                "record_data text," +
                "series_records text," +
                "favorite integer," +
                "league_id integer," +
                "name text," +
                "short_name text," +
                "nickname text," +
                "location text," +
                "color text," +
                "rank integer," +
                "temporary integer " +
                ");");
        // Class is unique and not null, so the table holds at most one JSON row per class value,
        // and a plain insert of a duplicate class fails.
        db.execSQL("create table settings ( " +
                "class text not null unique," +
                "json text " +
                ");");
        // Compound_id is unique, giving at most one row of alarm flags per id.
        db.execSQL("create table alarm ( " +
                "compound_id text unique," +
                "game_start integer," +
                "score integer," +
                "game_end integer," +
                "period_end integer," +
                "close_game integer," +
                "overtime integer," +
                "lead_change integer," +
                "red_zone integer " +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs on every upgrade whatever the old version is, before any gate.
        GameDataSource.addIpsColumn(db);
        // Each gate tests oldVersion below its number, so a database several versions behind runs
        // every later step in order; from version 15 the steps for 16, 17, 18, 19 and 20 all run.
        if (oldVersion < 6) {
            GameDataSource.addStatusKeyColumn(db);
        }
        if (oldVersion < 7) {
            // A plain create table fails if the table is already there, so these three tables must
            // be absent from databases older than 7.
            db.execSQL("create table league ( " +
                    "id integer not null primary key," +
                    "sport text," +
                    "name text," +
                    "short_name text," +
                    "season text," +
                    "preseason_start text," +
                    "regular_season_start text," +
                    "post_season_start text," +
                    "post_seasons_end text," +
                    "favorite integer " +
                    ");");
            db.execSQL("create table conference ( " +
                    "id integer not null primary key," +
                    "league_id integer," +
                    "name text," +
                    "short_name text " +
                    ");");
            db.execSQL("create table division ( " +
                    "id integer not null primary key," +
                    "league_id integer," +
                    "conference_id integer," +
                    "name text," +
                    "short_name text " +
                    ");");
            // Runs after the new tables are made and only touches team, adding its columns when
            // league_id is missing.
            TeamDataSource.addTeamColumns(db);
        }
        if (oldVersion < 8) {
            LeagueDataSource.addFavoriteColumn(db);
        }
        if (oldVersion < 9) {
            GameDataSource.addRadioColumn(db);
        }
        if (oldVersion < 10) {
            TeamDataSource.addRecordDataColumn(db);
        }
        if (oldVersion < 12) {
            TeamDataSource.addRankColumn(db);
        }
        if (oldVersion < 13) {
            GameDataSource.addSpreadColumns(db);
        }
        if (oldVersion < 14) {
            // Settings gets the same layout onCreate gives it.
            db.execSQL("create table settings ( " +
                    "class text not null unique," +
                    "json text " +
                    ");");
            GameDataSource.addDetailsColumn(db);
        }
        if (oldVersion < 16) {
            GameDataSource.addGameTypeColumns(db);
        }
        if (oldVersion < 17) {
            GameDataSource.addPushColumns(db);
        }
        if (oldVersion < 18) {
            // Alarm gets the same layout onCreate gives it.
            db.execSQL("create table alarm ( " +
                    "compound_id text unique," +
                    "game_start integer," +
                    "score integer," +
                    "game_end integer," +
                    "period_end integer," +
                    "close_game integer," +
                    "overtime integer," +
                    "lead_change integer," +
                    "red_zone integer " +
                    ");");
        }
        if (oldVersion < 19) {
            TeamDataSource.addSeriesRecordsColumn(db);
        }
        if (oldVersion < 20) {
            GameDataSource.addHomeMoneylineColumns(db);
        }
    }

    /**
     * Empty, so nothing extra runs each time the database is opened.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Reports whether table has the named column by reading an empty result's column list. A
     * missing table or a failed query is logged and reported as absent.
     */
    public static boolean columnExists(SQLiteDatabase db, String column, String table) {
        boolean result = false;
        try {
            // LIMIT 0 returns no rows but still reports the table's column names, which is all
            // getColumnIndex needs.
            Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor.getColumnIndex(column) != -1) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("SQLDatabaseHelper", "doesColumnExist", e);
        }
        return result;
    }
}
