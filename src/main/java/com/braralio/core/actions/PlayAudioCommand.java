/*
 * Builds a Track from the intent's extras when the command is constructed, and on execute hands
 * that track to the service's music player to play.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;
import com.braralio.services.background.Track;

public class PlayAudioCommand implements Command {
    private final Context context;
    private final Intent intent;
    private final BraraLioService service;
    private Track track;
    private static boolean verbose=true;



    public PlayAudioCommand(Context context, Intent intent, BraraLioService service) {
        this.context=context;
        this.intent=intent;
        this.service=service;
        track=new Track();
        String aid= intent.getStringExtra("audio_aid");
        // audio_aid must be a numeric string, because Long.valueOf throws NumberFormatException on
        // null or on non-digits, so CommandFactory.create() itself fails for such an intent. For
        // example, "123" gives trackId 123.
        track.trackId=Long.valueOf(aid);
        track.ownerId=intent.getLongExtra("audio_oid",0);
        track.title=intent.getStringExtra("title");
        track.artist=intent.getStringExtra("artist");
        track.path=intent.getStringExtra("source");
        track.duration=intent.getLongExtra("duration",0);
        track.coverPath=intent.getStringExtra("coverPath");
        // Missing numeric and boolean extras default to 0 and false, while missing strings stay
        // null.
        track.cached=intent.getBooleanExtra("iscached",false);



    }

    @Override
    public void execute() {
        service.getMusicPlayer().play(track);
    }
}
