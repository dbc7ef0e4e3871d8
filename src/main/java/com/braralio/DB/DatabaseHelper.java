/*
 * Builds the SQLite schema behind the content provider: seven tables for player state, the
 * playlist, downloads, cached tracks, covers, named lists and list-to-track links, plus a view
 * that joins cached tracks with covers. SQLiteOpenHelper calls onCreate the first time the
 * database is opened and onUpgrade when the stored version is lower than the one given to the
 * constructor. The schema methods only return SQL text, and onCreate runs them. onUpgrade drops
 * every object and calls onCreate again, so any version bump throws away all stored rows.
 */
package com.braralio.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, dbName, factory, version);
    }

    /**
     * The four TINYINT flags default to 0, so an insert that omits them stores 0. The seed row
     * that onCreate adds gets 0 for all four flags and NULL for the other columns.
     */
    private String playerSchema() {
        return "create table " +
                "player" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "aid" + " int8, " +
                "duration" + " int8, " +
                "progress" + " int8, " +
                "ownerid" + " int8, " +
                "buffered" + " int8, " +
                "cached" + "  TINYINT DEFAULT 0, " +
                "isplaying" + "  TINYINT DEFAULT 0, " +
                "shuffleactive" + "  TINYINT DEFAULT 0, " +
                "repeatactive" + "  TINYINT DEFAULT 0, " +
                "artist" + " text, " +
                "title" + " text, " +
                "coverpath" + " text, " +
                "path" + " text" +
                ");";
    }

    /**
     * playorder defaults to 0, so rows inserted without it all share order 0. The provider's
     * strict-comparison neighbour query treats such rows as neither before nor after each other.
     */
    private String playlistSchema() {
        return "create table " +
                "playlist" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "iscached" + "  TINYINT DEFAULT 0, " +
                "aid" + " int8, " +
                "playorder" + " integer DEFAULT 0, " +
                "duration" + " int8, " +
                "ownerid" + " int8, " +
                "artist" + " text, " +
                "title" + " text, " +
                "path" + " text" +
                ");";
    }

    private String downloadsSchema() {
        return "create table " +
                "downloads" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "aid" + " int8, " +
                "oid" + " int8, " +
                "downloaded" + " int8, " +
                "length" + " int8, " +
                "duration" + " int8, " +
                "artist" + " text, " +
                "url" + " text, " +
                "title" + " text" +
                ");";
    }

    private String cachedSchema() {
        return "create table " +
                "cached" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "aid" + " int8, " +
                "duration" + " int8, " +
                "ownerid" + " int8, " +
                "artist" + " text, " +
                "title" + " text, " +
                "path" + " text" +
                ");";
    }

    /**
     * thumb defaults to 1 when an insert leaves it out.
     */
    private String coversSchema() {
        return "create table " +
                "covers" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "aid" + " int8, " +
                "thumb" + " integer DEFAULT 1, " +
                "artist" + " text, " +
                "title" + " text, " +
                "coverpath" + " text" +
                ");";
    }

    private String plistSchema() {
        return "create table " +
                "plist" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "name" + " text" +
                ");";
    }

    /**
     * The unique pair stops the same track from being linked to the same list twice. A second
     * insert of an existing pair breaks the constraint instead of adding a duplicate row.
     */
    private String plisttoaudioSchema() {
        return "create table " +
                "plisttoaudio" + " (" +
                BaseColumns._ID + " integer primary key autoincrement, " +
                "plistid" + " integer, " +
                "audioitemid" + " integer, " +
                " unique (" + "plistid" + ", " + "audioitemid" + ")" +
                ");";
    }

    /**
     * Each cached row is joined twice: cov1 matches on both artist and title, and cov2 matches on
     * artist alone. ifnull prefers the exact cover and falls back to any cover by the same artist.
     * For example, cached A/X with only a cover for A/Y gives cov1 NULL and cov2 set, so that
     * coverpath is used. GROUP BY artist, title folds the extra rows the second join creates into
     * one per pair. It also folds cached rows that share an artist and title, and SQLite takes the
     * other column values from one row of each group.
     */
    private String cachedViewSchema() {
        return "CREATE VIEW " + "cachedview" + " AS " +
                "SELECT D.*, ifnull(cov1." + "coverpath" + ", cov2." + "coverpath" + ") " + "coverpath" +
                " FROM " + "cached" + " D " +
                "LEFT OUTER JOIN " + "covers" + " cov1 ON  D." + "artist" + " = cov1." + "artist" + " AND D." + "title" + " = cov1." + "title" + " " +
                "LEFT OUTER JOIN " + "covers" + " cov2 ON D." + "artist" + " = cov2." + "artist" + " " +
                "GROUP BY D." + "artist" + ",D." + "title";
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The player table is created first and seeded with a single row whose artist is "No
        // artist". This means an update on player finds an existing row on a fresh database;
        // update never inserts.
        sqLiteDatabase.execSQL(playerSchema());
        ContentValues noArtist =  new ContentValues();
        noArtist.put("artist", "No artist");
        sqLiteDatabase.insert("player", null, noArtist);

        sqLiteDatabase.execSQL(downloadsSchema());
        sqLiteDatabase.execSQL(cachedSchema());
        sqLiteDatabase.execSQL(playlistSchema());
        sqLiteDatabase.execSQL(coversSchema());
        sqLiteDatabase.execSQL(cachedViewSchema());
        sqLiteDatabase.execSQL(plistSchema());
        sqLiteDatabase.execSQL(plisttoaudioSchema());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // IF EXISTS keeps each drop from failing when an object was never created. Every table,
        // including downloads and playlists, is emptied this way whatever oldVersion and
        // newVersion are.
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "downloads");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "cached");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "player");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "playlist");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "covers");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "plist");
        sqLiteDatabase.execSQL("DROP TABLE if exists " + "plisttoaudio");
        sqLiteDatabase.execSQL("DROP VIEW if exists " + "cachedview");
        // Recreates the full schema and the seed player row, so after an upgrade the database
        // looks the same as a fresh install.
        onCreate(sqLiteDatabase);
    }
}
