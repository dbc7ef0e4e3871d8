/*
 * Wraps one player action as a Command: execute calls playNext on the service's music player. The
 * constructor also keeps the context and intent, but execute reads only the service.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

/**
 * Plays the next track of the play queue.
 */
public class PlayNextCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;

    public PlayNextCommand(Context context, Intent intent, BraraLioService service) {
        this.context = context;
        this.intent = intent;
        this.service = service;
    }

    @Override
    public void execute() {
        service.getMusicPlayer().playNext();
    }
}
