/*
 * Reads the target position from the int extra "SEEK_POS" (0 if absent) and on execute seeks the
 * service's music player to it.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

public class SeekAudioCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;
    private int position;


    public SeekAudioCommand(Context context, Intent intent, BraraLioService service) {
        this.context = context;
        this.intent = intent;
        this.service = service;
        // The position is copied once at construction, so later changes to the intent do not
        // affect execute().
        position=intent.getIntExtra("SEEK_POS",0);
    }

    @Override
    public void execute() {
      service.getMusicPlayer().seek(position);
    }
}
