/*
 * Feeds the tracks listed in the downloads table into a DownloadManager and reports their
 * progress. start registers a CacheObserver on the downloads table and runs refreshQueue.
 * refreshQueue reads every queued row, starts a download and a cover fetch for each audio id not
 * yet registered, and shows or cancels notification 124 with the queue size. DownloadManager
 * callbacks then arrive: onProgress writes and broadcasts progress, and a finished download leaves
 * the queue for the cached table. onError retries after two seconds unless the network is down,
 * and pause and resume hide and restore the notification.
 */
package com.braralio.services.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.core.NetworkMonitor;
import com.braralio.core.NetworkState;
import com.braralio.cover.cache.CoverCache;
import com.braralio.services.download.DownloadListener;
import com.braralio.services.download.DownloadManager;
import com.braralio.services.download.DownloadRequest;
import com.braralio.util.CursorUtils;
import com.braralio.util.StorageUtils;

public class CacheService implements DownloadListener {
	/**
	 * Null until start runs; start replaces it and stop unregisters it.
	 */
	private CacheObserver observer;
	private final Context context;
	/**
	 * Row count of the downloads table at the last refreshQueue. The notification shows it and
	 * resume checks it.
	 */
	private int pendingCount = 0;
	private final NetworkMonitor connection;
	/**
	 * While true, refreshQueue leaves notification 124 alone; only resume clears it.
	 */
	private boolean paused;
	private DownloadManager cacheManager;
	
	public CacheService(Context context, NetworkMonitor connection) {
		this.context = context;
		this.connection = connection;
		cacheManager = new DownloadManager();
		cacheManager.setListener(this);
	}
	
	private void showNotification(Notification notification) {
		NotificationManager mNotificationManager = (NotificationManager) MuzApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	// FLAG_NO_CLEAR keeps the user from clearing it. Id 124 is the one pause and refreshQueue
    	// cancel, and it is distinct from the player's 123.
    	notification.flags = Notification.FLAG_NO_CLEAR;
    	mNotificationManager.notify(124, notification);
	}
	
	private void cacheRow(Cursor c) {
		DownloadRequest req = new DownloadRequest();
		req.audioId = c.getLong(c.getColumnIndex("aid"));
		req.ownerId = c.getLong(c.getColumnIndex("oid"));

		// Audio ids that cacheManager already has registered are skipped, so refreshing on every
		// table change does not start a second download of the same track.
		if (!cacheManager.isRegistered(req.audioId)) {
			final String artist = c.getString(c.getColumnIndex("artist"));
			final String title = c.getString(c.getColumnIndex("title"));
			req.path = StorageUtils.buildTrackPath(title);
			cacheManager.execute(req);
			// The cover is fetched under the audio id cast to int, with no callback.
			CoverCache.getInstance().fetchAsync(title, artist, null, (int)req.audioId);
		}
	}
	
	private void updateDatabase(DownloadRequest req) {
		ContentResolver resolver = context.getContentResolver();
		String where = "aid = ?";
		String[] whereArgs = new String[] {String.valueOf(req.audioId)};
		// The queue row is removed first. A cached row is written only when the request carries
		// audio details, so a download without them simply leaves the queue.
		resolver.delete(DownloadsTable.downloadsUri, where, whereArgs);
		if (req.audio != null) {
			ContentValues cv = new ContentValues();
			cv.put("aid", req.audioId);
			cv.put("ownerid", req.ownerId);
			cv.put("duration", req.audio.duration);
			cv.put("path", req.path);
			cv.put("title", req.audio.title);
			cv.put("artist", req.audio.artist);
			resolver.insert(CachedTable.cachedUri, cv);	
		}	
	}
	
	private void broadcastProgress(DownloadRequest req, long downloaded, long length) {
		Intent intent = new Intent("LOADING_UPDATED_PROGRESS");
		intent.putExtra("aid", req.audioId);
		intent.putExtra("downloaded", downloaded);
		intent.putExtra("length", length);
		context.sendBroadcast(intent);
	}
	
	
	private Notification buildNotification() {
        NotificationCompat.Builder mBuilder =
        		new NotificationCompat.Builder(MuzApplication.getInstance())
        	    .setSmallIcon(R.drawable.icon)
        	    .setContentTitle(context.getString(R.string.caching_notification_title))
        	    .setContentText(context.getString(R.string.in_queue) + " " + pendingCount + " " + context.getString(R.string.items));

        Intent resultIntent = new Intent(MuzApplication.getInstance(), VKMuz.class);
        resultIntent.putExtra("activefragment", "loadqueue");
        resultIntent.putExtra("args", new Bundle());
        // Setting the data to the intent's own URI form puts the extras into the data. Intent
        // matching ignores extras, so this still tells these intents apart.
        resultIntent.setData(Uri.parse(resultIntent.toUri(Intent.URI_INTENT_SCHEME)));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MuzApplication.getInstance());
        stackBuilder.addParentStack(VKMuz.class);

        stackBuilder.addNextIntent(resultIntent);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent for request code 0, so the new
        // extras take effect.
        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(
            		context,
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            );
        mBuilder.setContentIntent(resultPendingIntent);
        return mBuilder.build();
	}
	
	final void refreshQueue() {
		ContentResolver resolver = context.getContentResolver();
		String[] projection = new String[] {
				"aid",
				"oid",
				"title",
				"artist"};
		Cursor c = resolver.query(DownloadsTable.downloadsUri, projection, null, null, null);
		// Counted before the loop, so the notification counts every queued row, including ones
		// already downloading.
		pendingCount = c.getCount();
		if (!CursorUtils.isEmpty(c)) {
			// Processes the current row through the last. The isLast test handles the final row
			// and breaks, instead of moving past it.
			while (true) {
				if (c.isLast()) {
					cacheRow(c);
					break;
				}
				cacheRow(c);
				c.moveToNext();
			}
		}
		CursorUtils.closeCursor(c);
		// While paused the notification stays hidden; resume() shows it again from pendingCount.
		// The observer runs this on the thread that changed the table, so one refresh at a time
		// shows or cancels, from the count the latest query left.
		synchronized (this) {
			if (!paused) {
				if (pendingCount > 0) {
					Notification notification = buildNotification();
					showNotification(notification);
				} else {
				    NotificationManager mNotificationManager = (NotificationManager) MuzApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			    	mNotificationManager.cancel(124);
				}
			}
		}
	}
	
	/**
	 * Only stops observing the table; downloads already handed to cacheManager are not cancelled
	 * here.
	 */
	public void stop() {	
		if (observer != null)
			context.getContentResolver().unregisterContentObserver(observer);
	}

	/**
	 * An update count of zero means no downloads row matched the audio id, so that download is
	 * cancelled. The progress broadcast still goes out either way. When downloaded equals length
	 * the request is finished through updateDatabase; for example, 500 of 500 bytes triggers it
	 * and 499 does not.
	 */
	@Override
	public void onProgress(long downloaded, long length, DownloadRequest req) {
		ContentResolver resolver = context.getContentResolver();
		String selection = "aid = ?";
		String[] selectionArgs = new String[] {String.valueOf(req.audioId)};
		ContentValues values = new ContentValues();
		values.put("downloaded", downloaded);
		values.put("length", length);
		int updateCount = resolver.update(DownloadsTable.downloadsProgressUri, values, selection, selectionArgs);
		if (updateCount < 1) {
			cacheManager.cancel(req.audioId);
		}
		broadcastProgress(req, downloaded, length);
		if (length == downloaded)
			updateDatabase(req);
	}

	/**
	 * Any earlier observer is unregistered first, so calling start twice leaves a single
	 * registration. The closing refreshQueue picks up rows queued before the observer existed.
	 */
	public void start(Handler handler) {
		if (observer != null)
			context.getContentResolver().unregisterContentObserver(observer);
		observer = new CacheObserver(this, handler);
		context.getContentResolver().registerContentObserver(DownloadsTable.downloadsUri, false, observer);	
		refreshQueue();
	}
	
	/**
	 * Blocks the calling thread for two seconds, then requeues the same request unless the monitor
	 * reports DISCONNECTED. While disconnected, the request is not retried here.
	 */
	@Override
	public void onError(DownloadRequest req, String errorDescription) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ignored) {
			ignored.printStackTrace();
		}
		NetworkState state = connection.getState();
		if (state != NetworkState.DISCONNECTED)
			cacheManager.execute(req);
	}

	/**
	 * Cancels notification 124 now; refreshQueue will not post it again until resume.
	 */
	public void pause() {
		paused = true;
		NotificationManager mNotificationManager = (NotificationManager) MuzApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	mNotificationManager.cancel(124);
	}
	
	/**
	 * Reposts the notification from the count the last refresh left; a count of zero leaves it
	 * off.
	 */
	public void resume() {
		paused = false;
		if (pendingCount > 0 ) {
			Notification notification = buildNotification();
			showNotification(notification);
		}
	}

	public void refresh() {
		refreshQueue();
	}
	
}
