/*
 * CoverListener that forwards a download outcome to the task's own listener only while the task is
 * still active, recording each successful path in the covers table first.
 */
package com.braralio.cover.cache;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.braralio.MuzApplication;
import com.braralio.DB.contracts.DbContract;
import com.braralio.cover.CoverListener;

class CacheWriter implements CoverListener {
    final CacheTask task;

    CacheWriter(CacheTask task) {
        this.task = task;
    }

    @Override
    public void onError(String message) {
        if (task.active) {
            task.listener.onError(message);
        }
    }

    @Override
    public void onLoaded(String path, int id) {
        if (task.active) {
            ContentResolver resolver = MuzApplication.getInstance().getContentResolver();

            ContentValues values = new ContentValues();
            // The row stores the task's id, artist, title and thumb flag; queryPath later matches
            // on artist, title and thumb.
            values.put("aid", task.id);
            values.put("artist", task.artist);
            values.put("title", task.title);
            values.put("coverpath", path);
            values.put("thumb", task.thumb ? 1 : 0);
            resolver.insert(DbContract.CoversTable.coversUri, values);

            task.listener.onLoaded(path, id);
        }
    }
}
