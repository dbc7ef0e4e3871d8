/*
 * Handles a tap on a search result row. With debugLogging on, it logs the child position. It then
 * collapses the activity's sliding view, plays the tapped track with any cover path CoverCache
 * finds for its title and artist, and runs a SearchSaveRunnable on the background executor.
 */
package com.braralio.audiolist;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.activities.VKMuz;
import com.braralio.cover.cache.CoverCache;
import com.braralio.executor.BackgroundExecutor;

class SearchChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchListFragment fragment;

    SearchChildClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (SearchListFragment.debugLogging)
            Log.v("AudioListFragment", "clicked " + childPosition + " item");

        // The track is read from the row view's tag under this key, not from the group and child
        // positions.
        AudioTrack audio = (AudioTrack) v.getTag(1564984655);

        ((VKMuz) fragment.getActivity()).collapseSlidingView();

        String coverPath = CoverCache.getInstance().findPath(audio.title, audio.artist);
        MuzApplication.getInstance().getServiceHelper().playTrack(audio, coverPath);

        Runnable r = new SearchSaveRunnable(fragment, MuzApplication.getInstance());
        BackgroundExecutor.getInstance().execute(r);
        return false;
    }

}
