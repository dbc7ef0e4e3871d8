/*
 * Run by the background executor; it reorders the playlist through AppUtils using the context of
 * the ShuffleCommand that created it.
 */
package com.braralio.core.actions;

import android.content.Context;

import com.braralio.util.AppUtils;

class ShuffleRunnable implements Runnable {
    final ShuffleCommand command;

    ShuffleRunnable(ShuffleCommand command) {
        this.command = command;
    }

    @Override
    public void run() {
        AppUtils.reorderPlaylist(command.context);
    }
}
