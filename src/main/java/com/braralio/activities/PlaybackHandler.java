/*
 * Handler for the external player that calls updateProgress when a message with what 11 arrives;
 * every message, including that one, is also passed to the base handler.
 */
package com.braralio.activities;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

    final ExternalPlayActivity activity;

    PlaybackHandler(ExternalPlayActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void handleMessage(Message msg) {
        // 11: progress update request
        if (msg.what==11) {
            activity.updateProgress();
        }
        super.handleMessage(msg);
    }
}
