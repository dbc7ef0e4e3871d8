/*
 * Keeps the main screen's player panel in step with the player row. An observer on the player and
 * progress uris calls refresh, which queries the row, fills the texts, seek bar and buttons, and
 * rebinds the per-track click listeners with the current ids. Covers are decoded off the main
 * thread by a single-thread executor, and a load is queued only when the cover path changes. The
 * cover thread reports back through notifyCoverLoaded. The constructor registers the observer and
 * draws once, and release must be called to unregister it and stop the executor.
 */
package com.braralio.player.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.util.CursorUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main screen's player panel: shows the player row (artist, title, cover, progress and the
 * buffered part in seconds, playing state) as it changes, and wires its buttons to the service.
 */
public class PlayerPanelController {
    final VKMuz activity;
    /**
     * Bound to the looper of the thread that builds the controller; the observer is given this
     * handler, so its change callbacks, and so refresh, run on that thread.
     */
    final Handler handler = new Handler();
    ImageView coverView;
    Bitmap coverBitmap;
    /**
     * The controls beside the strip; tapping the cover shows or hides them.
     */
    View panelView;
    /**
     * Overwritten from the row on every refresh, so they hold the state last read from the row
     * rather than the state of the last tap.
     */
    boolean repeatActive;
    boolean shuffleActive;
    /**
     * False while the user drags the seek bar, so progress updates leave it alone.
     */
    boolean updatingProgress = true;

    /**
     * One thread, so cover loads run one at a time in the order refresh queued them, and the path
     * queued last is decoded last.
     */
    private final ExecutorService coverExecutor = Executors.newSingleThreadExecutor();
    private final PlayerObserver observer = new PlayerObserver(this, handler);
    private final TextView artistView, titleView;
    private final SeekBar seekBar;
    private final ImageButton playButton;
    private final Button repeatButton, shuffleButton;
    private final View addButton, shareButton, shareFileButton, downloadButton;
    /**
     * The cover path last handed to the executor, with "empty" standing for a null path; refresh
     * compares against it so that an unchanged cover is not loaded again.
     */
    private String coverPath;

    public PlayerPanelController(VKMuz activity, View root) {
        this.activity = activity;
        coverView = (ImageView) root.findViewById(R.id.player_cover);
        panelView = root.findViewById(R.id.player_controls);
        artistView = (TextView) root.findViewById(R.id.player_artist);
        titleView = (TextView) root.findViewById(R.id.player_title);
        seekBar = (SeekBar) root.findViewById(R.id.player_seekbar);
        playButton = (ImageButton) root.findViewById(R.id.player_play);
        repeatButton = (Button) root.findViewById(R.id.player_repeat);
        shuffleButton = (Button) root.findViewById(R.id.player_shuffle);
        addButton = root.findViewById(R.id.player_add);
        shareButton = root.findViewById(R.id.player_share);
        shareFileButton = root.findViewById(R.id.player_share_file);
        downloadButton = root.findViewById(R.id.player_download);

        coverView.setOnClickListener(new ToggleVisibilityListener(this));
        artistView.setOnClickListener(new TextItemClickListener(this));
        titleView.setOnClickListener(new TextItemClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        root.findViewById(R.id.player_next).setOnClickListener(new NextTrackClickListener(this));
        root.findViewById(R.id.player_previous).setOnClickListener(new PreviousTrackClickListener(this));
        repeatButton.setOnClickListener(new RepeatToggleListener(this));
        shuffleButton.setOnClickListener(new ShuffleToggleListener(this));

        // A change to either the row or its progress reaches refresh through the observer and the
        // handler.
        observer.register(activity, PlayerTable.playerUri, false);
        observer.register(activity, PlayerTable.playerProgressUri, false);
        // Draws the current state at once instead of waiting for the first change.
        refresh();
    }

    /**
     * Unregisters the observer so no more refreshes arrive, and shuts the executor down, which
     * lets queued cover loads finish but rejects new ones; refresh must not run after this,
     * because execute would then throw RejectedExecutionException.
     */
    public void release() {
        observer.unregister(activity);
        coverExecutor.shutdown();
    }

    /**
     * Reads the player row and shows it.
     */
    void refresh() {
        // Queries the whole player row with no projection or selection, and reads only its first
        // row.
        Cursor c = activity.getContentResolver().query(PlayerTable.playerUri, null, null, null, null);
        // With a null or empty cursor the views keep their last values; the cursor is still
        // closed.
        if (CursorUtils.isEmpty(c)) {
            CursorUtils.closeCursor(c);
            return;
        }
        String artist = c.getString(c.getColumnIndex("artist"));
        String title = c.getString(c.getColumnIndex("title"));
        String path = c.getString(c.getColumnIndex("path"));
        String cover = c.getString(c.getColumnIndex("coverpath"));
        long aid = c.getLong(c.getColumnIndex("aid"));
        long oid = c.getLong(c.getColumnIndex("ownerid"));
        // Duration and progress are stored in ms and shown in whole seconds, truncated: 215900 ms
        // becomes 215.
        int duration = (int) (c.getLong(c.getColumnIndex("duration")) / 1000);
        int progress = (int) (c.getLong(c.getColumnIndex("progress")) / 1000);
        int buffered = c.getInt(c.getColumnIndex("buffered"));
        boolean cached = c.getInt(c.getColumnIndex("cached")) == 1;
        boolean playing = c.getInt(c.getColumnIndex("isplaying")) == 1;
        repeatActive = c.getInt(c.getColumnIndex("repeatactive")) == 1;
        shuffleActive = c.getInt(c.getColumnIndex("shuffleactive")) == 1;
        // Every value is copied out before the cursor closes, and the views are filled only
        // afterwards.
        CursorUtils.closeCursor(c);

        artistView.setText(artist);
        titleView.setText(title);
        // Max is in seconds, so progress and the buffered part use the same unit; a duration of
        // 200 with buffered 45 gives a secondary progress of 200 * 45 / 100 = 90.
        seekBar.setMax(duration);
        // Local files are whole; streams report the buffered part in percent.
        seekBar.setSecondaryProgress(cached ? duration : duration * buffered / 100);
        // While the user drags, the thumb stays where they hold it, but max and the buffered part
        // still update.
        if (updatingProgress)
            seekBar.setProgress(progress);

        playButton.setImageResource(playing ? R.drawable.player_pause : R.drawable.player_play);
        // A new listener on each refresh, so a tap sends pause while playing and resume while
        // paused, matching the icon just set.
        playButton.setOnClickListener(playing ? new PauseClickListener(this) : new ResumeClickListener(this));
        // Each toggle shows one colour when it is on and another when it is off.
        repeatButton.setBackgroundColor(repeatActive ? 0xFF50AA38 : 0xFF555555);
        shuffleButton.setBackgroundColor(shuffleActive ? 0xFF50AA38 : 0xFF555555);

        // These listeners capture the current track's ids, path and names, so they are rebuilt on
        // every refresh to follow track changes.
        addButton.setOnClickListener(new AddToMyClickListener(this, aid, oid));
        shareButton.setOnClickListener(new ShareDialogClickListener(this, aid, oid));
        // Only a cached track has a local file to share.
        shareFileButton.setEnabled(cached);
        shareFileButton.setOnClickListener(new ShareTrackListener(this, path));
        downloadButton.setOnClickListener(new DownloadTrackClickListener(this, title, aid, oid, artist,
                duration));

        // Mapping null to "empty" means that moving to a track without a cover still queues one
        // load, while staying on that track queues none.
        String newCover = cover == null ? "empty" : cover;
        if (!newCover.equals(coverPath)) {
            coverPath = newCover;
            coverExecutor.execute(new CoverLoadTask(this, newCover));
        }
    }

    /**
     * Called from the cover thread once a cover is decoded and posted.
     */
    void notifyCoverLoaded() {
        // postInvalidate may be called from any thread; it schedules a redraw of the cover view on
        // the UI thread.
        coverView.postInvalidate();
    }

    /**
     * A track can be queued for download when it is a network track that is neither saved nor in
     * the download queue yet.
     */
    boolean canDownload(String title, long aid, long oid, String artist) {
        // A track without an audio id, title or artist is never offered.
        if (aid == 0 || title == null || artist == null)
            return false;
        String[] args = {String.valueOf(aid)};
        // The download queue and the saved tracks are each matched on aid alone, and a row in
        // either makes the track known.
        Cursor queued = activity.getContentResolver().query(DownloadsTable.downloadsUri, new String[]{"_id"}, "aid = ?", args, null);
        boolean known = !CursorUtils.isEmpty(queued);
        CursorUtils.closeCursor(queued);
        Cursor saved = activity.getContentResolver().query(CachedTable.cachedUri, new String[]{"_id"}, "aid = ?", args, null);
        known |= !CursorUtils.isEmpty(saved);
        CursorUtils.closeCursor(saved);
        // Downloadable only when neither query found a row.
        return !known;
    }
}
