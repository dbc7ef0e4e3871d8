/*
 * Client-side helper that turns player actions into intents for BraraLioService. Each sending
 * method builds an explicit intent with action VKSERVICE_COMMAND and a command_name extra, adds
 * any arguments as extras, and calls startService. The service's onStartCommand then queues a
 * CommandTask for that intent. isPlaying is the only method that reads state instead of sending a
 * command: it queries the player table, and togglePlayback uses its result to choose between pause
 * and resume.
 */
package com.braralio.services;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.app.model.AudioTrack;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.services.background.Track;
import com.braralio.util.CursorUtils;

public class ServiceHelper {
    private final Application context;

    public ServiceHelper(Application context) {
        this.context = context;
    }

    /**
     * Used by the commands that need no arguments; the other senders build the same intent by hand
     * so they can add extras.
     */
    private void sendCommand(String commandName) {
        Intent intent = new Intent(context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", commandName);
        context.startService(intent);
    }

    public void pauseAudio() {
        sendCommand("pause_audio");
    }

    public void seekAudio(int position) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "seek_audio");
        // The position is passed on unchanged; SeekBarListener supplies its progress multiplied by
        // 1000.
        intent.putExtra("SEEK_POS", position);
        this.context.startService(intent);
    }

    public void addToMy(long audioId, long ownerId) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "add_to_my");
        // This command uses the extra keys aid and oid, while the download and play commands use
        // audio_aid with ownerid or audio_oid.
        intent.putExtra("aid", audioId);
        intent.putExtra("oid", ownerId);
        this.context.startService(intent);
    }

    public void addToMyWall(long audioId, long ownerId, String message) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "add_to_my_wall");
        intent.putExtra("aid", audioId);
        intent.putExtra("oid", ownerId);
        // The same intent as addToMy, with the add_to_my_wall command and an extra msg holding the
        // message text.
        intent.putExtra("msg", message);
        this.context.startService(intent);
    }

    public void downloadAudio(long audioId, long ownerId, String title, String artist, long duration) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "download_audio");
        // Both ids are sent as strings built by concatenation, so 123 becomes "123", while
        // duration stays a long.
        intent.putExtra("audio_aid", audioId + "");
        intent.putExtra("ownerid", ownerId + "");
        intent.putExtra("title", title);
        intent.putExtra("artist", artist);
        intent.putExtra("duration", duration);
        this.context.startService(intent);
    }

    /**
     * Builds the same download_audio intent as downloadAudio, taking the ids, title, artist and
     * duration from an AudioTrack.
     */
    public void downloadTrack(AudioTrack track) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "download_audio");
        intent.putExtra("audio_aid", track.aid + "");
        intent.putExtra("ownerid", track.oid + "");
        intent.putExtra("title", track.title);
        intent.putExtra("artist", track.artist);
        intent.putExtra("duration", track.duration);
        this.context.startService(intent);
    }

    public void playTrack(AudioTrack track, String coverPath) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "play_audio");
        intent.putExtra("audio_aid", track.aid + "");
        // Unlike audio_aid, audio_oid is put as the field value itself, not as a string.
        intent.putExtra("audio_oid", track.oid);
        intent.putExtra("title", track.title);
        intent.putExtra("artist", track.artist);
        intent.putExtra("source", track.source);
        // This overload always marks the track as not cached and sends track.source as the source
        // extra.
        intent.putExtra("iscached", false);
        intent.putExtra("duration", track.duration);
        intent.putExtra("coverPath", coverPath);
        this.context.startService(intent);
    }

    /**
     * This overload sends track.cached as iscached, the local path as source, and the cover path
     * stored on the track.
     */
    public void playTrack(Track track) {
        Intent intent = new Intent(this.context, BraraLioService.class);
        intent.setAction("VKSERVICE_COMMAND");
        intent.putExtra("command_name", "play_audio");
        intent.putExtra("audio_aid", track.trackId + "");
        intent.putExtra("audio_oid", track.ownerId);
        intent.putExtra("title", track.title);
        intent.putExtra("artist", track.artist);
        intent.putExtra("iscached", track.cached);
        intent.putExtra("source", track.path);
        intent.putExtra("duration", track.duration);
        intent.putExtra("coverPath", track.coverPath);
        this.context.startService(intent);
    }

    public void resumeAudio() {
        sendCommand("resume_audio");
    }

    public void startHandle() {
        sendCommand("start_handle");
    }

    public void playNext() {
        sendCommand("play_next");
    }

    public void shuffle() {
        sendCommand("shuffle");
    }

    public void playPrevious() {
        sendCommand("play_prev");
    }

    public void stopHandle() {
        sendCommand("stop_handle");
    }

    /**
     * Pauses when the player row says it is playing, else resumes.
     */
    public void togglePlayback() {
        // The player table is read once per call, so the choice follows whatever isplaying holds
        // at that moment.
        if (isPlaying()) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    public boolean isPlaying() {
        Cursor cursor = context.getContentResolver().query(PlayerTable.playerUri, new String[]{"isplaying"}, null, null, null);
        // When CursorUtils.isEmpty reports the cursor empty, the result is false without reading
        // any column. Otherwise only the value 1 in isplaying counts as playing, so 0 or 2 both
        // give false.
        boolean playing = !CursorUtils.isEmpty(cursor) && cursor.getInt(0) == 1;
        // The cursor is closed in both cases before the result is returned.
        CursorUtils.closeCursor(cursor);
        return playing;
    }
}
