/*
 * Holds the views of one audio list row plus the track bound to it, so recycled rows skip repeated
 * findViewById lookups.
 */
package com.braralio.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.model.AudioTrack;

public class AudioItemHolder {

	public TextView artistView;
	public TextView titleView;
	public TextView durationView;
	public TextView addedDateView;
	public TextView addedUserView;
	public ProgressBar progressBar;
	public AudioTrack audio;
	public long ownerId;
	public long audioId;
	public ImageView coverView;
}
