/*
 * Queues a download by inserting one row into the downloads content provider, holding the audio
 * id, owner id, title, artist and duration. The values are captured from the intent when the
 * command is built, and execute() writes them.
 */
package com.braralio.core.actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.core.Command;

public class DownloadAudioCommand implements Command {

    private static boolean verbose=true;
    private final Context context;
    private final Intent intent;
    private String audioAid;
    private String ownerId;
    private String title;
    private String artist;
    private long duration;

    public DownloadAudioCommand(Context context, Intent intent) {
        this.context=context;
        this.intent=intent;
        // Both ids are read as strings, unlike the long extras other commands use, so an id stored
        // as a long reads back as null.
        audioAid=intent.getStringExtra("audio_aid");
        ownerId=intent.getStringExtra("ownerid");
        title=intent.getStringExtra("title");
        artist=intent.getStringExtra("artist");
        duration=intent.getLongExtra("duration",0);
    }

    @Override
    public void execute() {
        // Without an audio id nothing is inserted; the other fields may be null, and duration is 0
        // when absent.
        if(audioAid!=null) {
            if( verbose ) {
                Log.v("DownloadAudioCommand", "aid: "+audioAid);
            }
            ContentResolver ctr=context.getContentResolver();
            ContentValues values=new ContentValues();
            values.put("aid", audioAid);
            values.put("oid", ownerId);
            values.put("title", title);
            values.put("artist",artist);
            values.put("duration",duration);
            ctr.insert(DownloadsTable.downloadsUri, values);
        }

    }
}
