package com.braralio.player.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;

/**
 * Click handler for the shuffle button; it starts a shuffle through the service only when turning
 * shuffle on, then flips the stored flag.
 */
class ShuffleToggleListener implements View.OnClickListener {
    final PlayerPanelController owner;

    ShuffleToggleListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onClick(View arg3) {
        // Shuffle is requested only when the flag is currently off, so turning it off sends no
        // command.
        if(!this.owner.shuffleActive) {
            MuzApplication.getInstance().getServiceHelper().shuffle();
        }

        ContentResolver v0 = this.owner.activity.getContentResolver();
        ContentValues v1 = new ContentValues();
        // Writes the inverse of the current flag as 0 or 1; the panel's shuffleActive is not
        // changed here.
        v1.put("shuffleactive", this.owner.shuffleActive ? Integer.valueOf(0) : Integer.valueOf(1));
        v0.update(DbContract.PlayerTable.playerUri, v1, null, null);
    }
}
