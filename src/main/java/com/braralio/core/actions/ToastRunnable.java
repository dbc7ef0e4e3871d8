/*
 * ShareTask posts this to the main looper; it shows the given message as a short toast using the
 * originating command's context.
 */
package com.braralio.core.actions;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ShareTask task;
    final String message;

    ToastRunnable(ShareTask shareTask, String message) {
        task = shareTask;
        this.message = message;
    }

    @Override
    public void run() {
       Toast.makeText(task.command.context,message,Toast.LENGTH_SHORT).show();
    }
}
