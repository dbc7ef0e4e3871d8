/*
 * Puts the DatabaseHelper database behind a ContentProvider. A static UriMatcher maps each path to
 * an integer code, and query, insert, update and delete switch on that code to pick the table and
 * the change URIs to notify. Cursors returned by query register for notification on the URI of the
 * data they read, so a write that notifies that URI makes the observers watching it reload. The
 * cachedplayer path, and the playlist path when arguments are given, run raw SQL that lists the
 * rows before or after one track; there sortOrder carries a comparison operator checked against a
 * fixed list. applyBatch runs a list of operations inside one transaction on the writable
 * database.
 */
package com.braralio.DB;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.CachedViewTable;
import com.braralio.DB.contracts.CoversTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.DB.contracts.PlistTable;
import com.braralio.DB.contracts.PlistToAudioTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves every table and the cachedview view under the com.braralio authority, choosing the table
 * by the URI path. Each write sends notifyChange to the URIs whose cursors read that data.
 */
public class VKContentProvider extends ContentProvider {

    /**
     * The codes must stay distinct. The matcher returns 0 for the bare authority and -1 for
     * unknown paths, and no switch has a case for either. Such URIs fall through every switch:
     * query returns null, insert writes nothing and returns the URI, and update and delete return
     * 0.
     */
    final static private int URI_MATCHER_CODE_DOWNLOADS = 1;
    final static private int URI_MATCHER_CODE_DOWNLOADS_PROGRESS = 3;
    final static private int URI_MATCHER_CODE_CACHED = 2;
    final static private int URI_MATCHER_CODE_CACHED_PLAYER = 6;
    final static private int URI_MATCHER_CODE_PLAYER = 4;
    final static private int URI_MATCHER_CODE_PLAYER_PROGRESS = 5;
    final static private int URI_MATCHER_CODE_PLAYLIST = 7;
    final static private int URI_MATCHER_CODE_COVERS = 8;
    final static private int URI_MATCHER_CODE_CACHED_VIEW = 9;
    final static private int URI_MATCHER_CODE_PLIST = 10;
    final static private int URI_MATCHER_CODE_PLIST_TO_AUDIO = 11;

    /**
     * Base URI of the authority, with no path. On its own it matches code 0, which no operation
     * handles.
     */
    public final static Uri CONTENT_URI =
            Uri.parse("content://com.braralio");

    private final static UriMatcher uriMatcher;

    /**
     * The only operators that can be put into the neighbour queries' WHERE clause. Anything else
     * is rejected before SQL is built.
     */
    private final static List<String> COMPARISON_OPERATORS =
            Arrays.asList("<", ">", "<=", ">=", "=", "==", "!=", "<>");

    /**
     * Accepts one or more comma-separated column names (word characters and dots), each with an
     * optional COLLATE name and ASC or DESC, case-insensitively. For example, "title COLLATE
     * NOCASE, aid desc" matches, while "title; x" fails because of the semicolon.
     */
    private final static Pattern ORDER_BY_PATTERN = Pattern.compile(
            "\\s*[\\w.]+(\\s+COLLATE\\s+\\w+)?(\\s+(ASC|DESC))?" +
            "(\\s*,\\s*[\\w.]+(\\s+COLLATE\\s+\\w+)?(\\s+(ASC|DESC))?)*\\s*",
            Pattern.CASE_INSENSITIVE);

    private DatabaseHelper dbHelper;

    /**
     * Returns the trimmed operator, so " <= " becomes "<=". Null or any text not in the list
     * throws IllegalArgumentException before any query runs.
     */
    private static String comparisonOperator(String op) {
        if (op == null || !COMPARISON_OPERATORS.contains(op.trim())) {
            throw new IllegalArgumentException("Unsupported comparison operator: " + op);
        }
        return op.trim();
    }

    /**
     * Null passes through unchanged. In the plisttoaudio query it is joined as the text "null",
     * and ORDER BY null leaves the row order unspecified. Non-null text must match the whole
     * pattern.
     */
    private static String orderByClause(String sortOrder) {
        if (sortOrder != null && !ORDER_BY_PATTERN.matcher(sortOrder).matches()) {
            throw new IllegalArgumentException("Unsupported sort order: " + sortOrder);
        }
        return sortOrder;
    }

    /**
     * Each path is a single segment under the authority. "downloads.progress" and
     * "player.progress" are separate URIs that read the same tables as "downloads" and "player"
     * but get their own change notifications.
     */
    static
    {
        // The argument is the code returned for the authority with no path.
        uriMatcher = new UriMatcher(0);

        uriMatcher.addURI("com.braralio", "downloads", URI_MATCHER_CODE_DOWNLOADS);
        uriMatcher.addURI("com.braralio", "downloads.progress", URI_MATCHER_CODE_DOWNLOADS_PROGRESS);

        uriMatcher.addURI("com.braralio", "cached", URI_MATCHER_CODE_CACHED);

        uriMatcher.addURI("com.braralio", "cachedplayer", URI_MATCHER_CODE_CACHED_PLAYER);

        uriMatcher.addURI("com.braralio", "player", URI_MATCHER_CODE_PLAYER);
        uriMatcher.addURI("com.braralio", "player.progress", URI_MATCHER_CODE_PLAYER_PROGRESS);

        uriMatcher.addURI("com.braralio", "playlist", URI_MATCHER_CODE_PLAYLIST);

        uriMatcher.addURI("com.braralio", "covers", URI_MATCHER_CODE_COVERS);

        uriMatcher.addURI("com.braralio", "cachedview", URI_MATCHER_CODE_CACHED_VIEW);

        uriMatcher.addURI("com.braralio", "plist", URI_MATCHER_CODE_PLIST);

        uriMatcher.addURI("com.braralio", "plisttoaudio", URI_MATCHER_CODE_PLIST_TO_AUDIO);
    }

    /**
     * SQLiteOpenHelper opens the database on the first call, running onCreate or onUpgrade at that
     * point, and returns the same open instance on later calls.
     */
    private SQLiteDatabase readDatabase()
    {

        return dbHelper.getReadableDatabase();

    }

    /**
     * Every write path takes its database from here. Inside applyBatch this is the same instance
     * that holds the open transaction, so the batch's writes join it.
     */
    private SQLiteDatabase writeDatabase()
    {

        return dbHelper.getWritableDatabase();

    }

    /**
     * Each operation's apply calls back into this provider's insert, update or delete. It gets the
     * results gathered so far and its own index, which lets an operation refer back to an earlier
     * result. If any operation throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back every write in the batch.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList opArrList) throws OperationApplicationException
    {
        ContentProviderResult[] results = new ContentProviderResult[opArrList.size()];
        SQLiteDatabase db = writeDatabase();
        db.beginTransaction();
        try
        {

            // i advances together with the iterator, so results[i] always belongs to the operation
            // at index i, which back-references rely on.
            int i = 0;
            for (Iterator it = opArrList.iterator(); it.hasNext(); i++)
                results[i] = ((ContentProviderOperation)it.next()).apply(this, results, i);
            db.setTransactionSuccessful();
        }
        catch(OperationApplicationException e)
        {
            e.printStackTrace();
            Log.v("eee", "batch failed: " + e.getLocalizedMessage());
            // Rethrown after logging, so the caller still sees the failure and the finally block
            // still rolls back.
            throw e;
        }
        finally {

            db.endTransaction();
        }
        return results;
    }

    /**
     * Returns the number of rows removed. The progress paths, cachedplayer, cachedview and unknown
     * URIs match no case and return 0 without touching the database. The playlist case deletes
     * without sending any notification.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;

        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                deleted = writeDatabase().delete("downloads", selection, selectionArgs);
                // Both download URIs read the downloads table, so cursors on either one are told
                // to reload.
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsUri, null);
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsProgressUri, null);
                break;
            case URI_MATCHER_CODE_PLAYER:
                deleted = writeDatabase().delete("player", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(PlayerTable.playerUri, null);
                break;
            case URI_MATCHER_CODE_CACHED:
                deleted = writeDatabase().delete("cached", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(CachedTable.cachedUri, null);
                // cachedview is built over the cached table, so changing cached also refreshes
                // cursors on the view.
                getContext().getContentResolver().notifyChange(CachedViewTable.cachedViewUri, null);
                break;
            case URI_MATCHER_CODE_PLAYLIST:
                deleted = writeDatabase().delete("playlist", selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_COVERS:
                deleted = writeDatabase().delete("covers", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(CoversTable.coversUri, null);
                break;
            case URI_MATCHER_CODE_PLIST:
                deleted = writeDatabase().delete("plist", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(PlistTable.plistUri, null);
                break;
            case URI_MATCHER_CODE_PLIST_TO_AUDIO:
                deleted = writeDatabase().delete("plisttoaudio", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(PlistToAudioTable.plistToAudioUri, null);
                break;
        }

        return deleted;
    }

    /**
     * The downloads, cached, playlist, covers and downloads.progress paths report directory types;
     * player, player.progress and cachedview report item types. cachedplayer, plist, plisttoaudio
     * and unknown URIs return null.
     */
    @Override
    public String getType(Uri uri) {
        String MIMEType = null;

        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                MIMEType = "vnd.android.cursor.dir/vnd.com.braralio.downloads";
                break;
            case URI_MATCHER_CODE_CACHED:
                MIMEType = "vnd.android.cursor.dir/vnd.com.braralio.cached";
                break;
            case URI_MATCHER_CODE_PLAYLIST:
                MIMEType = "vnd.android.cursor.dir/vnd.com.braralio.playlist";
                break;
            case URI_MATCHER_CODE_COVERS:
                MIMEType = "vnd.android.cursor.dir/vnd.com.braralio.covers";
                break;
            case URI_MATCHER_CODE_CACHED_VIEW:
                MIMEType = "vnd.android.cursor.item/vnd.com.braralio.cachedview";
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                MIMEType = "vnd.android.cursor.dir/vnd.com.braralio.downloads.progress";
                break;
            case URI_MATCHER_CODE_PLAYER:
                MIMEType = "vnd.android.cursor.item/vnd.com.braralio.player";
                break;
            case URI_MATCHER_CODE_PLAYER_PROGRESS:
                MIMEType = "vnd.android.cursor.item/vnd.com.braralio.player.progress";
                break;
        }
        return MIMEType;
    }

    /**
     * The URI passed in is returned as given; the row id from SQLiteDatabase.insert is not used.
     * cachedplayer, cachedview, player.progress and unknown paths write nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                writeDatabase().insert("downloads", null, values);
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsUri, null);
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsProgressUri, null);
                break;
            case URI_MATCHER_CODE_CACHED:
                writeDatabase().insert("cached", null, values);
                getContext().getContentResolver().notifyChange(CachedTable.cachedUri, null);
                getContext().getContentResolver().notifyChange(CachedViewTable.cachedViewUri, null);
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                // IllegalAccessError is an Error, not an Exception, so a caller that catches
                // Exception does not stop it.
                throw new IllegalAccessError("URI_MATCHER_CODE_DOWNLOADS_PROGRESS only for updates");
            case URI_MATCHER_CODE_PLAYER:
                writeDatabase().insert("player", null, values);
                getContext().getContentResolver().notifyChange(PlayerTable.playerUri, null);
                break;
            case URI_MATCHER_CODE_PLAYLIST:
                writeDatabase().insert("playlist", null, values);
                break;
            case URI_MATCHER_CODE_COVERS:
                writeDatabase().insert("covers", null, values);
                getContext().getContentResolver().notifyChange(CoversTable.coversUri, null);
                break;
            case URI_MATCHER_CODE_PLIST:
                writeDatabase().insert("plist", null, values);
                getContext().getContentResolver().notifyChange(PlistTable.plistUri, null);
                break;
            case URI_MATCHER_CODE_PLIST_TO_AUDIO:
                writeDatabase().insert("plisttoaudio", null, values);
                getContext().getContentResolver().notifyChange(PlistToAudioTable.plistToAudioUri, null);
                break;
        }
        return uri;
    }

    /**
     * Only builds the helper, with version 21. A stored database below that version is wiped and
     * rebuilt by onUpgrade when it is first opened through readDatabase or writeDatabase.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), "vkmuz.db", null, 21);
        return true;
    }

    /**
     * Returns null for unknown URIs. On every other path, whether a cursor reloads depends on the
     * URI given to setNotificationUri matching one that a write later notifies.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                DownloadsTable.fillProjection(projection);
                ret = readDatabase().query("downloads", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(),
                        DownloadsTable.downloadsUri);
                break;
            case URI_MATCHER_CODE_CACHED:
                CachedTable.fillProjection(projection);
                ret = readDatabase().query("cached", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(),
                    CachedTable.cachedUri);
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                DownloadsTable.fillProjection(projection);
                ret = readDatabase().query("downloads", projection, selection,
                        selectionArgs, null, null, sortOrder);
                // This cursor watches only the progress URI. It is notified by every downloads
                // write, while progress-only updates do not notify the plain downloads URI, so
                // frequent progress writes refresh only the cursors that asked for progress.
                ret.setNotificationUri(getContext().getContentResolver(), DownloadsTable.downloadsProgressUri);
                break;
            case URI_MATCHER_CODE_PLAYER:
                PlayerTable.fillProjection(projection);
                ret = readDatabase().query("player", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(), PlayerTable.playerUri);
                break;
            case URI_MATCHER_CODE_PLAYER_PROGRESS:
                PlayerTable.fillProjection(projection);
                ret = readDatabase().query("player", projection, selection,
                        selectionArgs, null, null, sortOrder);
                // Player cursors on the progress URI are notified by both plain player updates and
                // progress updates.
                ret.setNotificationUri(getContext().getContentResolver(), PlayerTable.playerProgressUri);
                break;
            case URI_MATCHER_CODE_CACHED_PLAYER:
                // sortOrder carries the comparison operator against the selected row; "<" walks backwards
                String cachedQuery = "SELECT t1.*, (SELECT _id FROM " + "cached" +
                        " as t2 WHERE t2." + "aid" + " = ? AND " +
                        "t2." + "ownerid" + " = ? " +
                        "LIMIT 1) as selected_id FROM " + "cached" +
                        " as t1 " +
                        "WHERE t1." + BaseColumns._ID + " " + comparisonOperator(sortOrder) +
                        " selected_id ORDER by " + BaseColumns._ID + ("<".equals(sortOrder) ? " DESC" : "");
                ret = readDatabase().rawQuery(cachedQuery, selectionArgs);
                break;
            case URI_MATCHER_CODE_PLAYLIST:
                if (selectionArgs != null) {
                    String table = "playlist";
                    // a non-null selection switches the neighbour lookup from _id to play order
                    String col = selection == null ? BaseColumns._ID : "playorder";
                    String playlistQuery = "SELECT t1.*, (SELECT " + col +
                            " FROM " + table +
                            " as t2 WHERE t2." + "aid" + " = ? AND " +
                            "t2." + "ownerid" + " = ? " +
                            "LIMIT 1) as selected_id FROM " + table +
                            " as t1 " +
                            "WHERE t1." + col + " " + comparisonOperator(sortOrder) +
                            " selected_id ORDER by " + col + ("<".equals(sortOrder) ? " DESC" : "");
                    // selectionArgs again supply aid then ownerid, and the columns returned are
                    // every playlist column plus selected_id.
                    ret = readDatabase().rawQuery(playlistQuery, selectionArgs);
                    break;
                }
                else {
                    PlaylistTable.fillProjection(projection);
                    // With no selectionArgs, the selection is replaced by null, so any filter text
                    // given without arguments is ignored and the whole playlist is returned.
                    ret = readDatabase().query("playlist", projection, null,
                            selectionArgs, null, null, sortOrder);
                    ret.setNotificationUri(getContext().getContentResolver(), PlaylistTable.playlistUri);
                    break;
                }
            case URI_MATCHER_CODE_COVERS:
                CoversTable.fillProjection(projection);
                ret = readDatabase().query("covers", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(),
                        CoversTable.coversUri);
                break;
            case URI_MATCHER_CODE_CACHED_VIEW:
                // No contract call is made here, so the projection goes straight to the query, and
                // a null projection returns every view column.
                ret = readDatabase().query("cachedview", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(),
                        CachedViewTable.cachedViewUri);
                break;
            case URI_MATCHER_CODE_PLIST:
                PlistTable.fillProjection(projection);
                ret = readDatabase().query("plist", projection, selection,
                        selectionArgs, null, null, sortOrder);
                ret.setNotificationUri(getContext().getContentResolver(), PlistTable.plistUri);
                break;
            case URI_MATCHER_CODE_PLIST_TO_AUDIO:
                PlistToAudioTable.fillProjection(projection);
                // The single placeholder takes the plist _id from selectionArgs. The joins return
                // one row for each track linked to that list, with every cachedview column plus
                // the list's name. The column set is fixed by this SQL, and sortOrder has already
                // been checked by orderByClause before the string is built.
                String query = "SELECT " + "cachedview" + ".*, name from " + "plist" + "," + "plisttoaudio" + "," + "cachedview" +
                " where " + "plist" + "." + BaseColumns._ID + " = ? AND " + "plist" + "." + BaseColumns._ID + " = " + "plisttoaudio" + "." + "plistid" +
                " AND " + "plisttoaudio" + "." + "audioitemid" + " = " + "cachedview" + "." + BaseColumns._ID + " ORDER BY " + orderByClause(sortOrder);
                ret = readDatabase().rawQuery(query, selectionArgs);
                ret.setNotificationUri(getContext().getContentResolver(), PlistToAudioTable.plistToAudioUri);
                break;
        }
        return ret;
    }

    /**
     * Returns the number of rows changed. plist, plisttoaudio, cachedplayer, cachedview and
     * unknown URIs match no case and return 0 without writing. The playlist case updates without
     * any notification.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = 0;
        switch (uriMatcher.match(uri)) {
            case URI_MATCHER_CODE_DOWNLOADS:
                updated = writeDatabase().update("downloads", values, selection,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsUri, null);
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsProgressUri, null);
                break;
            case URI_MATCHER_CODE_CACHED:
                updated = writeDatabase().update("cached", values, selection,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(CachedTable.cachedUri, null);
                getContext().getContentResolver().notifyChange(CachedViewTable.cachedViewUri, null);
                break;
            case URI_MATCHER_CODE_DOWNLOADS_PROGRESS:
                updated = writeDatabase().update("downloads", values, selection,
                        selectionArgs);
                // Progress updates notify only the progress URI, so cursors on the full downloads
                // list do not reload for each progress write.
                getContext().getContentResolver().notifyChange(DownloadsTable.downloadsProgressUri, null);
                break;
            case URI_MATCHER_CODE_PLAYER:
                updated = writeDatabase().update("player", values, selection,
                       selectionArgs);
                getContext().getContentResolver().notifyChange(PlayerTable.playerUri, null);
                // A plain player update notifies both player URIs, because progress cursors read
                // the same row.
                getContext().getContentResolver().notifyChange(PlayerTable.playerProgressUri, null);
                break;
            case URI_MATCHER_CODE_PLAYER_PROGRESS:
                updated = writeDatabase().update("player", values, selection,
                        selectionArgs);
                // Only progress watchers are notified here; cursors on the plain player URI keep
                // their data until a plain player write.
                getContext().getContentResolver().notifyChange(PlayerTable.playerProgressUri, null);
                break;
            case URI_MATCHER_CODE_PLAYLIST:
                updated = writeDatabase().update("playlist", values, selection,
                        selectionArgs);
                break;
            case URI_MATCHER_CODE_COVERS:
                updated = writeDatabase().update("covers", values, selection,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(CoversTable.coversUri, null);
                break;
        }
        return updated;
    }
}
