package com.braralio.services;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.app.model.AudioTrack;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.services.background.Track;
import com.braralio.util.CursorUtils;

/**
 * Builds VKSERVICE_COMMAND intents and starts the service with them; the command_name extra picks
 * the action.
 */
public class ServiceHelper {
    private final Application context;

    public ServiceHelper(Application arg1) {
        super();
        this.context = arg1;
    }

    /**
     * Sends a command that has no extras other than its name.
     */
    private void sendCommand(String arg3) {
        Intent v0 = new Intent(context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", arg3);
        context.startService(v0);
    }

    public void pauseAudio() {
        sendCommand("pause_audio");
    }

    public void seekAudio(int arg3) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "seek_audio");
        // The position goes in SEEK_POS in the units the caller passes; the seek bar passes
        // milliseconds.
        v0.putExtra("SEEK_POS", arg3);
        this.context.startService(v0);
    }

    public void addToMy(long arg3, long arg5) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "add_to_my");
        v0.putExtra("aid", arg3);
        v0.putExtra("oid", arg5);
        this.context.startService(v0);
    }

    public void addToMyWall(long arg3, long arg5, String arg7) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "add_to_my_wall");
        v0.putExtra("aid", arg3);
        v0.putExtra("oid", arg5);
        v0.putExtra("msg", arg7);
        this.context.startService(v0);
    }

    public void downloadAudio(long arg3, long arg5, String arg7, String arg8, long arg9) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "download_audio");
        // Ids are sent as strings here, so 123 becomes "123", while duration stays a long.
        v0.putExtra("audio_aid", arg3 + "");
        v0.putExtra("ownerid", arg5 + "");
        // Argument 7 is stored as title and argument 8 as artist.
        v0.putExtra("title", arg7);
        v0.putExtra("artist", arg8);
        v0.putExtra("duration", arg9);
        this.context.startService(v0);
    }

    public void downloadTrack(AudioTrack arg3) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "download_audio");
        v0.putExtra("audio_aid", arg3.aid + "");
        v0.putExtra("ownerid", arg3.oid + "");
        v0.putExtra("title", arg3.title);
        v0.putExtra("artist", arg3.artist);
        v0.putExtra("duration", arg3.duration);
        this.context.startService(v0);
    }

    public void playTrack(AudioTrack arg3, String arg4) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "play_audio");
        v0.putExtra("audio_aid", arg3.aid + "");
        // Here the owner id goes as audio_oid in its original type, not the string ownerid that
        // download uses.
        v0.putExtra("audio_oid", arg3.oid);
        v0.putExtra("title", arg3.title);
        v0.putExtra("artist", arg3.artist);
        v0.putExtra("source", arg3.source);
        // Tracks built from AudioTrack are always marked as not cached, with the source taken from
        // the model.
        v0.putExtra("iscached", false);
        v0.putExtra("duration", arg3.duration);
        v0.putExtra("coverPath", arg4);
        this.context.startService(v0);
    }

    public void playTrack(Track arg3) {
        Intent v0 = new Intent(this.context, BraraLioService.class);
        v0.setAction("VKSERVICE_COMMAND");
        v0.putExtra("command_name", "play_audio");
        v0.putExtra("audio_aid", arg3.trackId + "");
        v0.putExtra("audio_oid", arg3.ownerId);
        v0.putExtra("title", arg3.title);
        v0.putExtra("artist", arg3.artist);
        // Here the cached flag and local path come from the Track.
        v0.putExtra("iscached", arg3.cached);
        v0.putExtra("source", arg3.path);
        v0.putExtra("duration", arg3.duration);
        v0.putExtra("coverPath", arg3.coverPath);
        this.context.startService(v0);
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
        if (isPlaying()) {
            pauseAudio();
        } else {
            resumeAudio();
        }
    }

    public boolean isPlaying() {
        Cursor cursor = context.getContentResolver().query(PlayerTable.playerUri, new String[]{"isplaying"}, null, null, null);
        boolean playing = !CursorUtils.isEmpty(cursor) && cursor.getInt(0) == 1;
        CursorUtils.closeCursor(cursor);
        return playing;
    }
}
