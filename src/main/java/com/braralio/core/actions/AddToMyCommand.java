/*
 * Reads an audio id and an owner id from the "aid" and "oid" long extras, each 0 when absent. On
 * execute it asks the service's music player to cache that track.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

public class AddToMyCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;
    private  long audioId;
    private  long ownerId;

    public AddToMyCommand(Context context, Intent intent, BraraLioService service) {
        this.context=context;
        this.intent=intent;
        this.service=service;
        audioId=intent.getLongExtra("aid",0);
        ownerId=intent.getLongExtra("oid",0);
    }

    @Override
    public void execute() {
         service.getMusicPlayer().cacheTrack(audioId,ownerId);

    }
}
