/*
 * Click handler that shares one local audio file. It wraps the stored path as a file URI in a
 * one-element list, builds a share intent with AppUtils.createShareIntent and starts a system
 * chooser titled with the share_audio string.
 */
package com.braralio.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braralio.R;
import com.braralio.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

class ShareTrackListener implements View.OnClickListener {
    final PlayerPanelController owner;
    final String path;

    ShareTrackListener(PlayerPanelController owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    public void onClick(View view) {
        ArrayList files = new ArrayList();
        files.add(Uri.fromFile(new File(this.path)));
        Intent shareIntent = AppUtils.createShareIntent(files);
        this.owner.activity.startActivity(Intent.createChooser(shareIntent, this.owner.activity.getString(R.string.share_audio)));
    }
}
