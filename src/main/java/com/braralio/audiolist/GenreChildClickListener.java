/*
 * Handles a tap on a track row in GenreListFragment. It collapses the activity's sliding view and
 * plays the tapped track with any cover path CoverCache finds for its title and artist. It then
 * saves the whole genre list as the playlist with a GenreDbWriter on the background executor.
 */
package com.braralio.audiolist;

import android.view.View;
import android.widget.ExpandableListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.activities.VKMuz;
import com.braralio.cover.cache.CoverCache;
import com.braralio.executor.BackgroundExecutor;

class GenreChildClickListener implements ExpandableListView.OnChildClickListener {
    final GenreListFragment fragment;

    GenreChildClickListener(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The track comes from the row view's tag under this key, not from the group and child
        // positions.
        AudioTrack audio = (AudioTrack) v.getTag(1564984655);

        ((VKMuz) fragment.getActivity()).collapseSlidingView();

        String coverPath = CoverCache.getInstance().findPath(audio.title, audio.artist);
        MuzApplication.getInstance().getServiceHelper().playTrack(audio, coverPath);

        Runnable r = new GenreDbWriter(fragment, MuzApplication.getInstance());
        BackgroundExecutor.getInstance().execute(r);
        return false;
    }

}
