/*
 * Forwards the stored aid and oid to ServiceHelper.addToMy on each click, which starts
 * BraraLioService with an add_to_my command intent carrying both ids.
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.MuzApplication;

class AddToMyClickListener implements View.OnClickListener {
    final PlayerPanelController owner;
    final long aid;
    final long oid;

    AddToMyClickListener(PlayerPanelController owner, long aid, long oid) {
        this.owner = owner;
        this.aid = aid;
        this.oid = oid;
    }

    @Override
    public void onClick(View v) {
        MuzApplication.getInstance().getServiceHelper().addToMy(aid, oid);
    }
}
