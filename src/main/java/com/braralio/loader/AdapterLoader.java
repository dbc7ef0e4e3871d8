/*
 * Connects a background loader to a list adapter: the constructor registers a callback as the
 * loader's listener, and loadNext starts a load only when neither side is busy. The callback later
 * hands the result to the adapter.
 */
package com.braralio.loader;

import android.util.Log;

import com.braralio.adapter.LoaderExpandableAudioListAdapter;

public class AdapterLoader {
    private BaseLoader loader;

    LoaderExpandableAudioListAdapter api;
    volatile LoaderState state = LoaderState.IDLE;

    private  LoadListener listener = new AdapterLoaderCallback(this);

    public AdapterLoader(LoaderExpandableAudioListAdapter api, BaseLoader loader) {
        this.api = api;
        this.loader = loader;
        this.loader.setListener(listener );
    }

    public void loadNext() {
        if (state != LoaderState.WORKING) {
            Log.v("vk_AdapterLoader", "load next");
            if (loader.getState() == LoadState.IDLE) {
                // Marked WORKING before start, so repeated calls during a load return early until
                // the callback sets IDLE again.
                state = LoaderState.WORKING;
                loader.start();
            }
        }
    }

    public void dispose() {
        state = LoaderState.DISPOSED;
        loader = null;
        api = null;
        listener = null;
    }
}
