/*
 * Click handler that toggles repeat by writing the inverse of owner.repeatActive into the
 * repeatactive column of the player table.
 */
package com.braralio.player.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.braralio.DB.contracts.DbContract;

class RepeatToggleListener implements View.OnClickListener {
    final PlayerPanelController owner;

    RepeatToggleListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ContentResolver resolver = this.owner.activity.getContentResolver();
        ContentValues values = new ContentValues();
        // The new value comes from the owner's cached flag, not from the table: true writes 0 and
        // false writes 1.
        values.put("repeatactive", this.owner.repeatActive ? 0 : 1);
        resolver.update(DbContract.PlayerTable.playerUri, values, null, null);
    }
}
