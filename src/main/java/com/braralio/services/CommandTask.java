/*
 * BraraLioService queues one of these on its single-thread executor for each VKSERVICE_COMMAND
 * intent, so commands run one at a time in arrival order. Each task builds a Command from the
 * intent through CommandFactory and runs it.
 */
package com.braralio.services;

import android.content.Intent;
import android.util.Log;

import com.braralio.core.Command;
import com.braralio.core.CommandFactory;

class CommandTask implements Runnable {
    final BraraLioService service;
    private final Intent intent;

    public CommandTask(BraraLioService service, Intent intent) {
        this.service = service;
        this.intent = intent;
        if(BraraLioService.debug) {
            Log.v("BraraLioService", "");
        }

    }

    public void run() {
        Command command = CommandFactory.create(this.service.getApplicationContext(), this.intent, this.service);
        // When the factory returns null, nothing runs for this intent.
        if(command != null) {
            command.execute();
        }
    }
}
