package com.braralio.player.ui;

import android.os.Handler;

import com.braralio.DB.ContentUriObserver;

/**
 * Follows the player row and its progress, and lets the panel show them again.
 */
class PlayerObserver extends ContentUriObserver {
    final PlayerPanelController owner;

    PlayerObserver(PlayerPanelController owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    /**
     * A change to either registered uri rereads the whole row, so progress ticks also rebuild
     * every listener.
     */
    @Override
    public void onContentChanged() {
        owner.refresh();
    }
}
