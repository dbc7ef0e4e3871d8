/*
 * Shows a short toast with the message, using the originating AddAudioTask only to reach the
 * service's context.
 */
package com.braralio.services.background;

import android.widget.Toast;

class ToastTask implements Runnable {

    final AddAudioTask task;
    final String message;

    ToastTask(AddAudioTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(task.service.context, message, Toast.LENGTH_SHORT).show();
    }

}
