/*
 * A single-group adapter for recommendations. bindData posts each batch to a Handler as a
 * RecommendationsUpdater, so the group grows on the thread that created the adapter.
 */
package com.braralio.adapter;

import android.os.Handler;

import com.braralio.cover.CoverLoader;

import java.util.List;

public class RecommendationsAdapter extends LoaderExpandableAudioListAdapter
{
	private Handler handler;
	
	@Override
	public void bindData(Object aData)
	{
		List data = (List) aData;
		
		appendItems(data);		
	}

	public void appendItems(List items) {
		
		handler.post(new RecommendationsUpdater(this, items));
	}
	
	public RecommendationsAdapter(List aGroups, CoverLoader aCoverLoader)
	{
		super(aGroups, aCoverLoader);
		
		handler = new Handler();
	}
}
