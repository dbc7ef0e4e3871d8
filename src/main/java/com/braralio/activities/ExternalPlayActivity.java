package com.braralio.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braralio.R;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays an audio file or URI that another app hands over (VIEW with audio/*) with its own
 * player: one button that swaps play and pause, and a seek bar in seconds.
 */
public class ExternalPlayActivity extends Activity {
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    /**
     * It starts at 100, so the whole bar shows as buffered until the first buffering update
     * arrives.
     */
    int bufferedPercent = 100;
    /**
     * False while the user drags the seek bar, so progress updates leave it alone.
     */
    volatile boolean isPrepared = true;
    ImageButton playButton;
    /**
     * This executor is shut down with interruption in onDestroy, which ends progressTask's sleep.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final PlaybackHandler handler = new PlaybackHandler(this);
    /**
     * Asks the main thread for a progress update twice a second while the activity lives.
     */
    final Runnable progressTask = () -> {
        // The loop also stops once onDestroy has set mediaPlayer to null.
        while (!isFinishing() && mediaPlayer != null) {
            // The message only asks for an update; the views are changed on the main thread.
            handler.sendEmptyMessage(11);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_play);
        Uri uri = getIntent().getData();
        ((TextView) findViewById(R.id.external_title)).setText(uri == null ? "" : uri.getLastPathSegment());
        seekBar = (SeekBar) findViewById(R.id.external_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton = (ImageButton) findViewById(R.id.external_play);
        playButton.setImageResource(R.drawable.player_pause);
        playButton.setOnClickListener(new PauseClickListener(this));

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PlayPreparedListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlayErrorListener(this));
        // A source that cannot be opened is only logged, and the screen stays up without playback.
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows position and buffered part in seconds and the button for the player's state.
     */
    void updateProgress() {
        // The player is null after onDestroy, so a message still queued then does nothing.
        if (mediaPlayer == null)
            return;
        // The values are in whole seconds. For example, 215400 ms gives a max of 215, and 40%
        // buffered gives a secondary progress of 86.
        int duration = mediaPlayer.getDuration() / 1000;
        seekBar.setMax(duration);
        seekBar.setSecondaryProgress(duration * bufferedPercent / 100);
        // This is skipped while the user drags, so the thumb follows the finger.
        if (isPrepared)
            seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
        boolean playing = mediaPlayer.isPlaying();
        playButton.setImageResource(playing ? R.drawable.player_pause : R.drawable.player_play);
        // The listener is replaced on every update, so a tap always matches the icon shown.
        playButton.setOnClickListener(playing ? new PauseClickListener(this) : new PlayClickListener(this));
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }
}
