/*
 * Updates the progress bar of visible download rows from a progress broadcast, matching each row
 * by the aid extra.
 */
package com.braralio.audiolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class AudioLoadingReceiver extends BroadcastReceiver {
    final AudioLoadingFragment fragment;

    AudioLoadingReceiver(AudioLoadingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(AudioLoadingFragment.debugLogging) {
            Log.v("AudioLoadingFragment", "loading receive progress: " +  intent.getLongExtra("aid",0L));
        }

        long aid = intent.getLongExtra("aid", 0L);
        // A missing length defaults to 1, so the percentage always has a divisor other than zero.
        long length = intent.getLongExtra("length", 1L);
        long downloaded = intent.getLongExtra("downloaded", 0L);
        if(fragment.queueList != null) {
            int childCount = fragment.queueList.getChildCount();
            // Only child views currently laid out in the list are checked.
            for (int pos = 0; pos < childCount; ++pos) {
                View view = fragment.queueList.getChildAt(pos);
                Object tag = view.getTag();
                if (tag != null && tag instanceof AudioLoadingViewHolder) {
                    AudioLoadingViewHolder holder = ((AudioLoadingViewHolder) tag);
                    if (holder.aid == aid) {
                        // The value is computed in double and then truncated, so 1500 of 4000
                        // gives 37.5, which becomes 37.
                        int progress = (int) ((double) downloaded * 100 / length);
                        holder.progressBar.setProgress(progress);
                    }
                }
            }
        }
    }
}
