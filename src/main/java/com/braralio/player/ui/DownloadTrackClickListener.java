/*
 * Click handler that starts a download of one track, but only when the owner's canDownload check
 * passes for this title, ids and artist. It then sends the stored values through
 * ServiceHelper.downloadAudio and shows a short toast.
 */
package com.braralio.player.ui;

import android.view.View;
import android.widget.Toast;

import com.braralio.MuzApplication;

class DownloadTrackClickListener implements View.OnClickListener {
    final PlayerPanelController owner;
    final String title;
    final long aid, oid;
    final String artist;
    final long duration;

    DownloadTrackClickListener(PlayerPanelController owner, String title, long aid, long oid, String artist, long duration) {
        this.owner = owner;
        this.title = title;
        this.aid = aid;
        this.oid = oid;
        this.artist = artist;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        // When canDownload returns false, the click does nothing: no command is sent and no toast
        // appears.
        if (owner.canDownload(title, aid, oid, artist)) {
            // Title then artist, the parameter order of downloadAudio.
            MuzApplication.getInstance().getServiceHelper().downloadAudio(aid, oid, title, artist, duration);
            // The toast uses the application context, so it does not depend on the owner's
            // activity.
            Toast.makeText(MuzApplication.getInstance(), "Start loading", Toast.LENGTH_SHORT).show();
        }
    }
}
