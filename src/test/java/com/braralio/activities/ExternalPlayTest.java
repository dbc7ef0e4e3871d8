/*
 * Opens the external-play screen with a view intent for an audio file, as another app would hand
 * it over. It checks that playback starts, that the play button pauses and then resumes it, and
 * that the seek bar, scaled in seconds, moves the player.
 */
package com.braralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import com.braralio.AppHost;
import com.braralio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExternalPlayTest {

    @Test
    public void playsHandedOverFileWithPauseAndSeek() throws Exception {
        // An empty file is enough here, because the player's length comes from the media info
        // provider below and not from the file's bytes.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        new FileOutputStream(file).close();
        Uri uri = Uri.fromFile(file);
        // The device's media player knows the file as 3 minutes long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        ExternalPlayActivity activity = Robolectric.buildActivity(ExternalPlayActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg")).setup().get();
        // One second of main-looper time is given for the player to get going before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.playButton.performClick();
        assertEquals(false, activity.mediaPlayer.isPlaying());
        // The button swaps to play at the next progress update.
        AppHost.settle(() -> false, 1200);
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.external_seekbar);
        // 180000 ms shown in whole seconds gives a maximum of 180, so progress 90 is the middle of
        // the track, which is 90000 ms.
        assertEquals(180, seekBar.getMax());
        seekBar.setProgress(90);
        // The listener's stop-tracking call is made by hand, as a finger lifting off the bar would
        // make it, and the player's position is checked after it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.getCurrentPosition() >= 90000);
    }
}
