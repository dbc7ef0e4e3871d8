package com.braralio.player.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.braralio.DB.contracts.DbContract;

/**
 * Click handler for the repeat button; it flips the stored repeat flag in the player table.
 */
class RepeatToggleListener implements View.OnClickListener {
    final PlayerPanelController owner;

    RepeatToggleListener(PlayerPanelController arg1) {
        super();
        this.owner = arg1;
    }

    public void onClick(View arg3) {
        ContentResolver v0 = this.owner.activity.getContentResolver();
        ContentValues v1 = new ContentValues();
        // Writes the inverse of the current flag as 0 or 1; the panel's repeatActive is not
        // changed here.
        v1.put("repeatactive", this.owner.repeatActive ? Integer.valueOf(0) : Integer.valueOf(1));
        v0.update(DbContract.PlayerTable.playerUri, v1, null, null);
    }
}
