package com.braralio.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braralio.R;
import com.braralio.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Click handler that shares the audio file at the given path through a system chooser.
 */
class ShareTrackListener implements View.OnClickListener {
    final PlayerPanelController owner;
    final String path;

    ShareTrackListener(PlayerPanelController arg1, String arg2) {
        super();
        this.owner = arg1;
        this.path = arg2;
    }

    public void onClick(View arg6) {
        ArrayList v0 = new ArrayList();
        // The path is wrapped as a file URI, so it must be a local file path rather than a remote
        // source.
        v0.add(Uri.fromFile(new File(this.path)));
        Intent v1 = AppUtils.createShareIntent(((ArrayList)v0));
        this.owner.activity.startActivity(Intent.createChooser(((Intent)v1), this.owner.activity.getString(R.string.share_audio)));
    }
}
