/*
 * Holds the views of one download row plus its aid, which the progress receiver compares with each
 * broadcast to find the row to update.
 */
package com.braralio.audiolist;

import android.widget.ProgressBar;
import android.widget.TextView;

class AudioLoadingViewHolder {
    public long aid;
    public TextView artistView;
    final AudioLoadingFragment fragment;
    public ProgressBar progressBar;
    public TextView statusView;
    public TextView titleView;

    AudioLoadingViewHolder(AudioLoadingFragment owner) {
        fragment = owner;
    }
}
