/*
 * Grid version of FriendsFragment. It shares the tab state, the one-thread load path and the
 * per-tab cache file, but shows items in a grid. Cached adapters are wrapped in FriendGridAdapter,
 * and refreshes deliver through GridResultListener, so both routes end with a grid adapter.
 */
package com.braralio.audiolist;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.braralio.R;
import com.braralio.adapter.FriendGridAdapter;
import com.braralio.adapter.FriendsAdapter;

public class FriendsGridFragment extends FriendsFragment {
    ResultListener gridResultListener = new GridResultListener(this);

    @Override
    protected FriendsAdapter loadCachedAdapter() {
        FriendsAdapter adapter = super.loadCachedAdapter();
        if (adapter != null) {
            // Wraps the list adapter read from the cache, which is the same file FriendsFragment
            // uses for this tab.
            adapter = new FriendGridAdapter(adapter, imageLoader);
        }
        return adapter;
    }

    @Override
    protected void refreshFriends() {
        new FriendsLoader(this, loadListener, 10000, gridResultListener).start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        handler = new Handler();
        View rootView = inflater.inflate(R.layout.fragment_friends_grid, container, false);
        listView = (GridView) rootView.findViewById(R.id.friendsgrid);
        // Taps go to the inherited onItemClick, which opens the profile.
        listView.setOnItemClickListener(this);
        loadFriends();
        setupNavigation();
        return rootView;
    }
}
