/*
 * Handles a tap on a chart track. It collapses the sliding view and plays the track with a cover
 * path looked up by title and artist. It then queues ChartDbWriter to rewrite the playlist table
 * from the whole chart in the background.
 */
package com.braralio.audiolist;

import android.view.View;
import android.widget.ExpandableListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.activities.VKMuz;
import com.braralio.cover.cache.CoverCache;
import com.braralio.executor.BackgroundExecutor;

class ChartChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChartFragment fragment;

	ChartChildClickListener(ChartFragment chartFragment) {
		fragment = chartFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		AudioTrack track = (AudioTrack) view.getTag(1564984655);
		((VKMuz) fragment.getActivity()).collapseSlidingView();
		String path = CoverCache.getInstance().findPath(track.title, track.artist);
		MuzApplication.getInstance().getServiceHelper().playTrack(track, path);
		BackgroundExecutor.getInstance().execute(new ChartDbWriter(fragment, MuzApplication.getInstance()));
		// Returning false leaves the click unconsumed.
		return false;
	}
}
