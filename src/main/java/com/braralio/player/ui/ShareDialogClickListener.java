/*
 * Click handler that opens a ShareDialogFragment for the audio given by the stored aid and oid.
 * The dialog is shown through the owner activity's fragment manager under the tag "share".
 */
package com.braralio.player.ui;

import android.view.View;

import com.braralio.activities.ShareDialogFragment;

class ShareDialogClickListener implements View.OnClickListener {
    final PlayerPanelController owner;
    final long aid;
    final long oid;

    ShareDialogClickListener(PlayerPanelController owner, long aid, long oid) {
        this.owner = owner;
        this.aid = aid;
        this.oid = oid;
    }

    @Override
    public void onClick(View v) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment(aid, oid);
        shareDialogFragment.show(owner.activity.getFragmentManager(), "share");
    }
}
