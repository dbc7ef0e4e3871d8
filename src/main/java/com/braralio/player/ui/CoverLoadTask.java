/*
 * Background runnable that loads a cover bitmap from a file path, or the bundled large logo when
 * the path is the marker "empty", and posts the processed result to the owner's handler as a
 * CoverPostTask. It then calls owner.notifyCoverLoaded right after posting, so the new bitmap may
 * not be on screen yet at that moment.
 */
package com.braralio.player.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braralio.R;
import com.braralio.image.ImageProcessor;

class CoverLoadTask implements Runnable {
    final PlayerPanelController owner;
    final String path;

    CoverLoadTask(PlayerPanelController owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        // decode the cover (or the default logo), process it and post it to the UI thread
        Bitmap bmp = null;
        if ("empty".equals(path)) {
            bmp = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.logo_large);
        } else {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that
            // null is passed on to ImageProcessor.process.
            bmp = BitmapFactory.decodeFile(path);
        }
        final Bitmap loaded = ImageProcessor.process(bmp, true);
        owner.handler.post(new CoverPostTask(this, loaded));
        owner.notifyCoverLoaded();
    }
}
