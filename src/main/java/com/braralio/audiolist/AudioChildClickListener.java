/*
 * Handles a tap on a track row. It collapses the activity's sliding view, looks up a cached cover
 * path for the track, and asks the application's service helper to play the track with that cover.
 * It then queues an AudioDbWriter on the shared background executor.
 */
package com.braralio.audiolist;

import android.view.View;
import android.widget.ExpandableListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.cover.cache.CoverCache;
import com.braralio.executor.BackgroundExecutor;

class AudioChildClickListener implements ExpandableListView.OnChildClickListener {
        final AudioListFragment2 fragment;
        AudioChildClickListener(AudioListFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // Expects the row to carry an AudioTrack under the key 1564984655.
            AudioTrack audio=(AudioTrack)view.getTag(1564984655);
            ((VKMuz)fragment.getActivity()).collapseSlidingView();
            // The cover is looked up by title and artist, not by any track id.
            String coverPath = CoverCache.getInstance().findPath(audio.title, audio.artist);
            MuzApplication.getInstance().getServiceHelper().playTrack(audio, coverPath);
            BackgroundExecutor.getInstance().execute(new AudioDbWriter(fragment, MuzApplication.getInstance()));
            // Returning false tells the list that this listener did not consume the click.
            return false;
        }
    }
