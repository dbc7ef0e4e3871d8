/*
 * Wraps one player action as a Command: execute calls pause on the music player the service
 * exposes. The constructor also keeps the context and intent, but execute reads only the service.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

/**
 * Pauses the current track.
 */
public class PauseAudioCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;

    public PauseAudioCommand(Context context, Intent intent, BraraLioService service) {
        this.context = context;
        this.intent = intent;
        this.service = service;
    }

    @Override
    public void execute() {
        service.getMusicPlayer().pause();
    }
}
