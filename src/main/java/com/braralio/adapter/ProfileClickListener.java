/*
 * Opens the profile of the artist at a fixed position in the owning SearchResultsAdapter's artists
 * list, passing its id under "uid" with "group" set to false. Nothing opens when the application
 * has no fragment mediator.
 */
package com.braralio.adapter;

import android.os.Bundle;
import android.view.View;

import com.braralio.MuzApplication;

class ProfileClickListener implements View.OnClickListener {
	
	final SearchResultsAdapter owner;
	
	final int position;
	
	ProfileClickListener(SearchResultsAdapter aAdapter, int aPosition){
		owner = aAdapter;
		
		position = aPosition;
	}

	@Override
	public void onClick(View v) {
		
		Bundle args = new Bundle();
		com.app.model.ArtistInfo artist = (com.app.model.ArtistInfo)owner.artists.get(position);
		args.putLong("uid", artist.id);
		args.putBoolean("group", false);
		

        if(MuzApplication.getInstance().getFragmentMediator() != null){
        	MuzApplication.getInstance().getFragmentMediator().openProfile(args);
		}
	}

}
