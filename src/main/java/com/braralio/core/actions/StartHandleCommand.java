package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

/**
 * The main screen came to the front: the service hides its playing and download notifications
 * (hideNotifications).
 */
public class StartHandleCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;

    /**
     * service must not be null, because execute calls through it with no check.
     */
    public StartHandleCommand(Context context, Intent intent, BraraLioService service) {
        this.context = context;
        this.intent = intent;
        this.service = service;
    }

    @Override
    public void execute() {
        // Runs on the caller's thread. Nothing is read from the intent, so every call does the
        // same thing.
        service.hideNotifications();
    }
}
