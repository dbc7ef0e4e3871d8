/*
 * Caches the label view of a playlist spinner entry or drop-down row.
 */
package com.braralio.adapter;

import android.widget.TextView;

class SpinnerViewHolder {
	
	final PlaylistSpinnerAdapter adapter;
	
	public TextView label;
	
	SpinnerViewHolder(PlaylistSpinnerAdapter aAdapter){
		adapter = aAdapter;
	}
}
