/*
 * On execute, refreshes the widget held by the service's music player and then logs a verbose
 * line. Nothing is read from the intent, so every "updateWidget" request behaves the same.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

public class UpdateWidgetCommand implements Command {

    private final Context context;
    private final Intent intent;
    private final BraraLioService service;

    public UpdateWidgetCommand(Context context, Intent intent, BraraLioService service) {
        this.context=context;
        this.intent=intent;
        this.service=service;

    }

    @Override
    public void execute() {
        service.getMusicPlayer().getWidget().refresh();
        Log.v("ww","UP WID");
    }
}
