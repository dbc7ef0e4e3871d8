/*
 * Holds the audio id, owner id and message taken from the intent. On execute it starts a new
 * thread running ShareTask, which reads these package-visible fields to post to the wall and then
 * show a toast.
 */
package com.braralio.core.actions;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.Command;
import com.braralio.services.BraraLioService;

public class AddToWallCommand implements Command {

    final Context context;
    private final Intent intent;
    private final BraraLioService service;
    long audioId;
    long ownerId;
    final String message;

    public AddToWallCommand(Context context, Intent intent, BraraLioService service) {
        this.context=context;
        this.intent=intent;
        this.service=service;
        audioId=intent.getLongExtra("aid",0);
        ownerId=intent.getLongExtra("oid",0);
        message=intent.getStringExtra("msg");
    }

    @Override
    public void execute() {
      new Thread(new ShareTask(this)).start();

    }




}
