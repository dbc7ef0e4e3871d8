package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

/**
 * The main screen went away: the service shows its playing and download notifications again
 * (showNotifications).
 */
public class StopHandleCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;

    /**
     * service must not be null, because execute calls through it with no check.
     */
    public StopHandleCommand(Context context, Intent intent, BraraLioService service) {
        this.context = context;
        this.intent = intent;
        this.service = service;
    }

    @Override
    public void execute() {
        // Runs on the caller's thread. Nothing is read from the intent, so every call does the
        // same thing.
        service.showNotifications();
    }
}
