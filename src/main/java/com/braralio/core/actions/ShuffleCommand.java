/*
 * On execute, queues a ShuffleRunnable on the shared background executor, which reorders the
 * playlist using this command's context.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.executor.BackgroundExecutor;
import com.braralio.services.BraraLioService;

public class ShuffleCommand implements Command {

    final Context context;
    private final Intent intent;
    private final BraraLioService service;

    public ShuffleCommand(Context context, Intent intent, BraraLioService service) {
        this.context=context;
          this.intent=intent;
        this.service=service;
    }

    @Override
    public void execute() {
           BackgroundExecutor.getInstance().execute(new ShuffleRunnable(this));

    }
}
