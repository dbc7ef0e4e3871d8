/*
 * Click handler that toggles shuffle by writing the inverse of owner.shuffleActive into the
 * shuffleactive column of the player table.
 */
package com.braralio.player.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;

class ShuffleToggleListener implements View.OnClickListener {
    final PlayerPanelController owner;

    ShuffleToggleListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // The shuffle command is sent only when shuffle is being turned on; turning it off only
        // writes 0 to the table.
        if(!this.owner.shuffleActive) {
            MuzApplication.getInstance().getServiceHelper().shuffle();
        }

        ContentResolver resolver = this.owner.activity.getContentResolver();
        ContentValues values = new ContentValues();
        // As with repeat, the new value comes from the owner's cached flag: true writes 0 and
        // false writes 1.
        values.put("shuffleactive", this.owner.shuffleActive ? 0 : 1);
        resolver.update(DbContract.PlayerTable.playerUri, values, null, null);
    }
}
