/*
 * Holds a cached-audio row's widgets and the Track bound to it. CachedAudioAdapter sets it as the
 * row's tag, and its playingAudioId and playingOwnerId decide whether the progress bar shows.
 */
package com.braralio.audiolist;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braralio.services.background.Track;

class ViewHolder {

    final CachedListFragment fragment;
    public TextView artistView;
    public TextView titleView;
    public ImageView coverView;
    public TextView durationView;
    public long audioId;
    public ProgressBar progressBar;
    public long playingAudioId;
    public long playingOwnerId;
    public Track track;

    /**
     * Instantiates a new view holder.
     *
     * @param owner the owner
     */
    ViewHolder(CachedListFragment owner) {
        this.fragment = owner;
    }

}
