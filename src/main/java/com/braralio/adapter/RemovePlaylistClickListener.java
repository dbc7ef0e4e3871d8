/*
 * Deletes the playlist row whose _id is held by the bound holder, through the ContentResolver and
 * PlistTable's URI.
 */
package com.braralio.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.view.View;

import com.braralio.DB.contracts.PlistTable;

class RemovePlaylistClickListener implements View.OnClickListener {

	final PlaylistChoiceAdapter adapter;
	
	final Context context;
	
	final PlaylistChoiceViewHolder holder;
	
	RemovePlaylistClickListener(PlaylistChoiceAdapter aAdapter, Context aContext, PlaylistChoiceViewHolder aHolder){
		adapter = aAdapter;
		
		context = aContext;
		
		holder = aHolder;
	}

	@Override
	public void onClick(View aV) {
		
		//Remove playlist record in the database
		ContentResolver resolver = context.getContentResolver();
		String selection = "_id = ? ";
		// The id is read at click time, so it follows whichever row the holder was last bound to.
		String[] selectionArgs = new String[]{String.valueOf(holder.id)};
		resolver.delete(PlistTable.plistUri, selection , selectionArgs);
		
	}
}
