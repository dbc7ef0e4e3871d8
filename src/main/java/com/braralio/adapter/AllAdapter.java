/*
 * A single-group adapter for the full feed. Each batch passed to bindData is posted to a Handler
 * as an AllUpdater, which appends it to group 0.
 */
package com.braralio.adapter;

import android.os.Handler;

import com.braralio.cover.CoverLoader;

import java.util.List;

public class AllAdapter extends LoaderExpandableAudioListAdapter {

	private Handler handler;
	
	public AllAdapter(List aGroups, CoverLoader aCoverLoader)
	{
		super(aGroups, aCoverLoader);
		
		handler = new Handler();
	}
	
	@Override
	public void bindData(Object aData){
		
		List audioList = (List)aData;
		
		appendItems(audioList);
	}
	
	public void appendItems(List aItems){
		handler.post(new AllUpdater(this, aItems));
	}
}
