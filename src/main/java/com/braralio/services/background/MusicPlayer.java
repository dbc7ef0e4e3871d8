/*
 * Plays one track at a time with MediaPlayer and mirrors its state into the player table through
 * the content resolver. playTrack picks a playable path, preferring a cached file, and writes the
 * track row. It then queues a PlayerPrepareTask and a cover load on a single-thread executor. The
 * listeners installed for playback feed preparation, buffering, errors and completion back into
 * the shared prepared and failed flags. A self-requeuing PositionUpdater saves position, a status
 * notification follows the current track unless hidden, and PlaylistNavigator supplies next and
 * previous tracks.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.cover.CoverListener;
import com.braralio.cover.cache.CoverCache;
import com.braralio.util.CursorUtils;
import com.braralio.widget.WidgetRenderer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicPlayer {
	private static boolean debugLog = true;
	MediaPlayer mediaPlayer;
	Track currentTrack;
	/**
	 * Created on the constructing thread; CompletionListener posts its delayed retries here.
	 */
	Handler handler = new Handler();
	final CoverListener coverCallback = new CoverSyncListener(this);
	/**
	 * Replaced by each played track's title and artist. The notification and CacheTrackTask read
	 * these fields, not the Track.
	 */
	String currentTitle = "asdgas";
	String currentArtist = "asdgas";
    /**
     * Single thread, so the prepare task and the cover load queued by playTrack run in that order.
     */
    private ExecutorService playbackExecutor = Executors.newFixedThreadPool(1);
    private ExecutorService seekExecutor = Executors.newFixedThreadPool(1);  
    ExecutorService workerExecutor = Executors.newFixedThreadPool(1);
	/**
	 * Guards reads of mediaPlayer in savePlaybackState and showNotification.
	 */
	Object lock = new Object();
	/**
	 * Set by PreparedListener. seek, pause, resume and state saves check it before touching
	 * mediaPlayer.
	 */
	volatile boolean prepared = false;
	/**
	 * Starts true, so no playback notification appears until showNotification is called.
	 */
	private volatile boolean notificationHidden = true;
    Runnable positionUpdater = new PositionUpdater(this);
    /**
     * Set by ErrorListener and cleared at the start of each playTrack. The completion path reads
     * it to choose between retrying and advancing.
     */
    volatile boolean failed = false;
    final Context context;
    private PlaylistNavigator navigator;
    private WidgetRenderer widget;
	
	public MusicPlayer(Context context) {
		this.context = context;
		// Restores the last track from the player table, so resume can replay it after a restart.
		loadCurrentTrack();
		workerExecutor.execute(positionUpdater);
		navigator = new PlaylistNavigator(context);
		widget = new WidgetRenderer(context);
	}

	private void postNotification(Notification notification) {
		NotificationManager mNotificationManager = (NotificationManager) MuzApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	notification.flags = Notification.FLAG_NO_CLEAR;
    	// Id 123 keeps this separate from the cache notification.
    	mNotificationManager.notify(123, notification);
	}
	
	private void attachListeners(MediaPlayer mediaPlayer) {
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
	}
	
	private boolean isBlank(String str) {
		return str == null || "".equals(str);
	}

	// Lets the prepare task install the playback listeners.
	static void registerListeners(MusicPlayer musicPlayer, MediaPlayer mediaPlayer) {
		musicPlayer.attachListeners(mediaPlayer);
	}
	
	private boolean hasPath(Track currentTrack) {
		// playTrack rejects a track whose path is null or empty, doing nothing.
		return currentTrack != null && !isBlank(currentTrack.path);
	}
	
	private Notification buildNotification() {
        NotificationCompat.Builder mBuilder =
        		new NotificationCompat.Builder(MuzApplication.getInstance())
        	    .setSmallIcon(R.drawable.icon)
        	    .setContentTitle(currentArtist)
        	    .setContentText(currentTitle);
        Intent resultIntent = new Intent(MuzApplication.getInstance(), VKMuz.class);
        resultIntent.putExtra("playervisible", "true");
        resultIntent.putExtra("args", new Bundle());
        resultIntent.setData(Uri.parse(resultIntent.toUri(Intent.URI_INTENT_SCHEME)));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MuzApplication.getInstance());
        stackBuilder.addParentStack(VKMuz.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_CANCEL_CURRENT
            );
        mBuilder.setContentIntent(resultPendingIntent);
        return mBuilder.build();
	}
	
	private void handleMissingFile() {
		// playTrack takes this branch instead of playing when a cached source file no longer
		// exists.
		new MissingFileCleaner(this).start();
	}
	
	private void loadCurrentTrack() {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(PlayerTable.playerUri, null, null, null, null);
		if (!CursorUtils.isEmpty(cursor)) {
			// fromCursorCached keeps the stored cached flag. With an empty table, currentTrack
			// stays null.
			currentTrack = Track.fromCursorCached(cursor);
		}
		CursorUtils.closeCursor(cursor);
	}	
	
	final void savePlaybackState() {
		// Runs every 500 ms from PositionUpdater and after each seek. Nothing is written before
		// preparation or while mediaPlayer is null.
		if (prepared) {
			synchronized (lock) {
				if (mediaPlayer != null) {
					boolean playing = mediaPlayer.isPlaying();
					long totalLength = mediaPlayer.getDuration();
					long passed = mediaPlayer.getCurrentPosition();
					ContentResolver resolver = context.getContentResolver();
					ContentValues values = new ContentValues();
					values.put("isplaying", playing ? 1 : 0);
					values.put("duration", totalLength);
					values.put("progress", passed);
					resolver.update(PlayerTable.playerProgressUri, values, null, null);
				}
			}	
		}		
	}

	public WidgetRenderer getWidget() {
		return widget;
	}

	public void seek(int to) {
		if (prepared) {
			if (mediaPlayer != null) {
				// The new position is saved at once rather than waiting for the next tick.
				mediaPlayer.seekTo(to);
				savePlaybackState();
			}
		}
	}
	
	public void cacheTrack(long audioId, long ownerId) {
		seekExecutor.execute(new AddAudioTask(this, ownerId, audioId));
	}

	public void play(Track currentTrack) {
		playTrack(currentTrack, false);
	}
	
	public void playTrack(Track currentTrack, boolean force) {
		if (!hasPath(currentTrack)) { // no stream available
			return;
		}
		// Cleared up front so an error left from the previous track cannot trigger a retry of this
		// one.
		failed = false;
		final String path;
		final String cover;
		boolean sourceCached = false;
		if (debugLog)
			Log.v("PlayerModule", "player play: " + currentTrack.trackId + "  source " + currentTrack.path);
		
		// The same id and owner without force only swaps the Track reference and leaves playback
		// running; calling play on the track already loaded returns here. DelayedResumeTask and
		// resume pass force to restart.
		if (this.currentTrack != null && !force && (this.currentTrack.trackId == currentTrack.trackId && this.currentTrack.ownerId == currentTrack.ownerId)) {
			this.currentTrack = currentTrack;
			return;
		}

		this.currentTrack = currentTrack;
		currentTitle = currentTrack.title;
		currentArtist = currentTrack.artist;
		this.currentTrack = currentTrack;
		String cached = "";

		// Tracks not flagged cached are looked up in the cached table by aid and ownerid. A match
		// supplies the local file path.
		if (!currentTrack.cached) {
			ContentResolver resolver = context.getContentResolver();
			String projection[] = new String[] {
					"aid",
					"ownerid",
					"path"
			};
			StringBuilder selectionBuilder = new StringBuilder()
			.append("aid = ")
			.append(currentTrack.trackId)
			.append(" AND ownerid = ")
			.append(currentTrack.ownerId);
			Cursor cursor = resolver.query(CachedTable.cachedUri, projection, selectionBuilder.toString(), null, null);
			if (!CursorUtils.isEmpty(cursor)) {
				cached = cursor.getString(cursor.getColumnIndex("path"));
			}
			CursorUtils.closeCursor(cursor);
		}
		// For example, a streamed track that has a cached row plays from the cached file with
		// sourceCached true. Without a row it plays its own path with sourceCached false.
		sourceCached = !TextUtils.isEmpty(cached) || currentTrack.cached;
		path = TextUtils.isEmpty(cached) ? currentTrack.path : cached;

		// Only a cached source is checked on disk; a stream path is passed on as is.
		if (sourceCached && !new File(path).exists()) {
			handleMissingFile();
		} else {
			if (currentTrack.coverPath != null) {
				File coverFile = new File(currentTrack.coverPath);
				cover = coverFile.exists() ? coverFile.getAbsolutePath() : null;
			} else {
				cover = null;
			}
			ContentResolver resolver = context.getContentResolver();	
			ContentValues values = new ContentValues(); 
			values.put("aid", currentTrack.trackId);
			values.put("ownerid", currentTrack.ownerId);
			values.put("title", currentTitle);
			values.put("path", path);
			values.put("coverpath", cover == null ? "empty" : cover);
			values.put("progress", 0);
			// Local sources are recorded as fully buffered. Streams start at 0 and
			// BufferingListener raises the value.
			values.put("buffered", sourceCached ? 100 : 0);
			values.put("artist", currentArtist);
			values.put("isplaying", 1);
			values.put("cached", sourceCached ? 1: 0);
			values.put("duration", currentTrack.duration);
			resolver.update(PlayerTable.playerUri, values, null, null);
			playbackExecutor.execute(new PlayerPrepareTask(this, path));
			// By now this.currentTrack is already the new track, so this cancels cover work
			// pending for its id before the fresh load is queued.
			if (this.currentTrack != null)
				CoverCache.getInstance().cancel((int)this.currentTrack.trackId);
			playbackExecutor.execute(new CacheTrackTask(this, currentTrack));
			if (!notificationHidden)
				postNotification(buildNotification());
		}
	}

	public void hideNotification() {
		notificationHidden = true;
	    NotificationManager mNotificationManager = (NotificationManager) MuzApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    	mNotificationManager.cancel(123);

	}
	
	public void showNotification() {
		// Posts only when prepared and playing, but the hidden flag is cleared regardless, so the
		// next playTrack posts it.
		if (prepared) {
			synchronized (lock) {
				if (mediaPlayer.isPlaying())
					postNotification(buildNotification());
			}
		}
		notificationHidden = false;
	}
	
	public void pause() {
		if (prepared) {
			mediaPlayer.pause();
		}
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// Written even before preparation, so the stored state reads paused either way.
		values.put("isplaying", 0);
		resolver.update(PlayerTable.playerUri, values, null, null);
	}
	
	public void resume() {
		if (!prepared) {
			// Before preparation the current track is replayed with force. With no current track,
			// or a track without a path, this does nothing.
			playTrack(currentTrack, true);
		} else {
			mediaPlayer.start();
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("isplaying", 1);
			resolver.update(PlayerTable.playerUri, values, null, null);
		}
	}
	
	public void playNext() {
		// A null result, such as at the list end with repeat off, leaves playback untouched.
		Track track = navigator.nextTrack(currentTrack);
		if (track != null) {
			// Looked up before play so that playTrack can check the cover file and store its path.
			track.coverPath = CoverCache.getInstance().findPath(track.title, track.artist);
			play(track);
		}
	}

	public void playPrevious() {
		Track track = navigator.previousTrack(currentTrack);
		if (track != null) {
			track.coverPath = CoverCache.getInstance().findPath(track.title, track.artist);
			play(track);
		}	
	}
}
