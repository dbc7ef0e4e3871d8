/*
 * Expandable list of search results that also shows, per track row, when it was added and an
 * artist line built from name and genre. New result batches arrive through bindData or addResults
 * and are merged by AddResultsRunnable on the handler's thread.
 */
package com.braralio.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.ArtistInfo;
import com.app.model.ResultGroup;
import com.braralio.cover.CoverLoader;
import com.braralio.loader.MediaResult;
import com.braralio.util.AppUtils;

import java.util.List;

public class SearchResultsAdapter extends LoaderExpandableAudioListAdapter {

	final List searchItems;
	List artists;
	private Handler handler;

	public SearchResultsAdapter(List items, List searchItems, List artists, CoverLoader loader) {
		super(items, loader);
		this.searchItems = searchItems;
		this.artists = artists;
		// The Handler binds to the looper of the thread that builds the adapter, so posted merges
		// run on that thread.
		handler = new Handler();
	}

	private String formatArtist(int position) {
		ArtistInfo artistInfo = (ArtistInfo) artists.get(position);
		return artistInfo.name + " " + artistInfo.genre;
	}

	public void addResults(MediaResult results) {
		handler.post(new AddResultsRunnable(this, results));
	}

	@Override
	public void bindData(Object object) {
		addResults((MediaResult) object);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		View convertView = super.getChildView(groupPosition, childPosition, isLastChild, view, parent);
		AudioItemHolder holder = (AudioItemHolder) convertView.getTag();
		holder.addedDateView.setVisibility(View.VISIBLE);
		holder.addedUserView.setVisibility(View.VISIBLE);

		// Date and artist are looked up by child position alone, whatever the group.
		holder.addedDateView.setText(AppUtils.formatRelativeTime(((ResultGroup) (searchItems.get(childPosition))).date) + " by ");
		holder.addedUserView.setText(formatArtist(childPosition));
		// Keeps the existing paint flags and adds underline.
		holder.addedUserView.setPaintFlags(holder.addedUserView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		holder.addedUserView.setOnClickListener(new ProfileClickListener(this, childPosition));
		return convertView;
	}
}
