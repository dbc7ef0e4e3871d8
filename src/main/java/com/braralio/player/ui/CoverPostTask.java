/*
 * Runs on the owner's handler to show a freshly loaded cover in coverView and make it the owner's
 * current coverBitmap.
 */
package com.braralio.player.ui;

import android.graphics.Bitmap;

class CoverPostTask implements Runnable {
    final CoverLoadTask task;
    final Bitmap bitmap;

    CoverPostTask(CoverLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (task.owner.coverView != null) {
            task.owner.coverView.setImageBitmap(bitmap);
        }
        // The previous bitmap is recycled only after the view has been switched to the new one.
        if (task.owner.coverBitmap != null) {
            task.owner.coverBitmap.recycle();
            task.owner.coverBitmap = null;
            System.gc();
        }
        task.owner.coverBitmap = bitmap;
    }
}
