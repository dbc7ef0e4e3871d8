/*
 * Caches a playlist row's name view and remove button, along with the _id last bound to the row,
 * which the remove listener reads.
 */
package com.braralio.adapter;

import android.view.View;
import android.widget.TextView;

class PlaylistChoiceViewHolder {
	
	final PlaylistChoiceAdapter adapter;
	
	public int id;
	
	public TextView nameView;
	
	public View removeButton;
	
	PlaylistChoiceViewHolder(PlaylistChoiceAdapter aAdapter){
		adapter = aAdapter;
	}
}
