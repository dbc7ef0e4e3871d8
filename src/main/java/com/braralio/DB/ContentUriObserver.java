/*
 * Gives subclasses one onContentChanged callback that both onChange overloads reach. register and
 * unregister attach the observer to a URI through the context's ContentResolver, and change calls
 * arrive on the handler passed to the constructor.
 */
package com.braralio.DB;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public abstract class ContentUriObserver extends ContentObserver {

    public ContentUriObserver(Handler handler) {
        super(handler);
    }

    public abstract void onContentChanged();

    public void unregister(Context context) {

        context.getContentResolver().unregisterContentObserver(this);
    }

    public void register(Context context, Uri uri, boolean notifyForDescendants) {
        context.getContentResolver().registerContentObserver(uri, notifyForDescendants, this);
    }


    @Override
    public void onChange(boolean selfChange) {
        // Passes a null URI so that both overloads end in the same onContentChanged call.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        onContentChanged();
    }
}
