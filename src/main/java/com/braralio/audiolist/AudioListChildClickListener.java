/*
 * Handles a tap on a track row. It collapses the sliding view, starts playback with a cover path
 * looked up from the cache, and rewrites the stored playlist on a background thread.
 */
package com.braralio.audiolist;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.braralio.MuzApplication;
import com.braralio.activities.VKMuz;
import com.app.model.AudioTrack;
import com.braralio.cover.cache.CoverCache;
import com.braralio.executor.BackgroundExecutor;

class AudioListChildClickListener implements ExpandableListView.OnChildClickListener {
    final AudioListFragment fragment;

    AudioListChildClickListener(AudioListFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // The static firstLoad flag only gates verbose logging here.
        if (AudioListFragment.firstLoad) {
            Log.v("AudioListFragment", "clicked " + childPosition + " item");
        }
        // Reads the track stored as a tag on the tapped row view.
        AudioTrack audio = (AudioTrack) view.getTag(1564984655);
        ((VKMuz) fragment.getActivity()).collapseSlidingView();
        String coverPath = CoverCache.getInstance().findPath(audio.title, audio.artist);
        MuzApplication.getInstance().getServiceHelper().playTrack(audio, coverPath);
        // After playback starts, the adapter's groups are written to the playlist table through
        // the background executor.
        BackgroundExecutor.getInstance().execute(new AudioListSaveRunnable(fragment, MuzApplication.getInstance()));
        // Returning false reports the click as not consumed.
        return false;
    }


}
