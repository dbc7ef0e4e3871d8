/*
 * Shows the user's audio in an expandable list that pages in more tracks while scrolling, and
 * marks the playing track's progress on its row. The adapter and its loader are held in static
 * fields, so a recreated fragment reattaches them in onCreateView instead of loading again.
 * loadAudio replaces both, disposing the old loader first. AudioScrollListener asks the static
 * loader for the next page at the list end and retries expandFirstGroup until it succeeds;
 * showAdapter resets that retry flag. AudioQueryObserver is registered in onCreateView,
 * unregistered in onDetach, and redraws progress bars when the player progress table changes.
 */
package com.braralio.audiolist;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.adapter.LoaderExpandableAudioListAdapter;
import com.braralio.adapter.SearchResultsAdapter;
import com.braralio.loader.AdapterLoader;
import com.braralio.loader.MediaLoader;
import com.braralio.view.SelectableExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment2 extends Fragment {


    SelectableExpandableListView listView;
    /**
     * Holds the last result of expandFirstGroup as set by AudioScrollListener; while it is true
     * the listener stops retrying the expand. showAdapter clears it.
     */
    boolean loading = false;
    /**
     * Time of the last showAdapter call in milliseconds, used by loadAudio to throttle reloads.
     */
    private long lastLoadTime;
    private static boolean firstLoad = true;
    /**
     * Static so they outlive the fragment's view and instance; AudioScrollListener reads
     * audioLoader directly.
     */
    static LoaderExpandableAudioListAdapter audioAdapter;
    static AdapterLoader audioLoader;


    private void findViews(View view) {
        listView = (SelectableExpandableListView) view.findViewById(R.id.results_list);
    }

    private AbsListView.OnScrollListener scrollListener = new AudioScrollListener(this);

    /**
     * Clearing loading makes the scroll listener try expandFirstGroup again on the new adapter,
     * and the time stamp restarts the reload throttle.
     */
    private void showAdapter(LoaderExpandableAudioListAdapter adapter) {
        loading = false;
        audioAdapter = adapter;
        listView.setAdapter(audioAdapter);
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Rebuilds only when no adapter exists or at least 2000 ms have passed since the last
     * showAdapter. For example, a refresh 1500 ms after a load is ignored, while one 2000 ms after
     * it goes through.
     */
    private void loadAudio() {
        if (audioAdapter == null
                || (System.currentTimeMillis() - lastLoadTime) >= 2 * 1000) {
            List items = new ArrayList();
            items.add(new ArrayList());
            SearchResultsAdapter adapter = new SearchResultsAdapter(
                    items,
                    new ArrayList(),
                    new ArrayList(),
                    MuzApplication.getInstance().
                            getCoverLoader());
            MediaLoader loader = new MediaLoader(
                    MuzApplication.getInstance().getVkApi(), 50l);
            AdapterLoader adapterLoader = new AdapterLoader(adapter, loader);
            // The previous loader is disposed before the static field points to the new one, so
            // the scroll listener can no longer reach it.
            if (audioLoader != null)
                audioLoader.dispose();
            audioLoader = adapterLoader;
            // The first page is requested before the adapter is attached to the list.
            audioLoader.loadNext();

            showAdapter(adapter);
        }
    }

    /**
     * Expands group 0 and returns true only when an adapter is stored, one is attached to the
     * list, and group 0 has at least one child. Otherwise it changes nothing and returns false, so
     * the scroll listener keeps retrying.
     */
    final boolean expandFirstGroup() {
        boolean empty = false;
        if (audioAdapter != null && listView.getAdapter() != null) {
            if (audioAdapter.getGroupCount() > 0 && audioAdapter.getChildrenCount(0) > 0) {
                listView.expandGroup(0);
                empty = true;
            }
        }
        return empty;
    }

    private ContentUriObserver observer = new AudioQueryObserver(this,
            new Handler());

    private void registerObserver() {
        observer.register(MuzApplication.getInstance(),
                DbContract.PlayerTable.playerProgressUri, false);
        // Runs one update at once so visible rows show current progress without waiting for the
        // first change notification.
        observer.onContentChanged();
    }

    private void unregisterObserver() {
        observer.unregister(MuzApplication.getInstance());
    }

    private void setupActionBar() {
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In multiple-choice modal mode, a long press or setItemChecked starts the
        // CacheActionModeCallback action mode.
        listView.setChoiceMode(SelectableExpandableListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new CacheActionModeCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // onOptionsItemSelected tells these items apart by their numeric shortcuts 'L' and 'R',
        // not by ids.
        MenuItem mi = menu.add("Load");
        mi.setIcon(R.drawable.download)
                .setNumericShortcut('L')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mi = menu.add(getString(R.string.Refresh));
        mi.setIcon(R.drawable.refresh)
                .setNumericShortcut('R')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_list,
                container, false);
        findViews(root);
        listView.setOnChildClickListener(new AudioChildClickListener(this));
        listView.setOnScrollListener(scrollListener);
        // A stored adapter is reattached as it is; only the first creation triggers a load.
        if (audioAdapter != null) {
            showAdapter(audioAdapter);
        } else {
            loadAudio();
        }
        setupActionBar();
        // Registered on every view creation and unregistered only in onDetach.
        registerObserver();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaches the static adapter from the list view being destroyed; the next onCreateView
        // reattaches it.
        listView.setAdapter((ListAdapter) null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        unregisterObserver();
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getNumericShortcut() == 'R') {
            // Goes through the 2000 ms throttle in loadAudio, so a rapid second refresh does
            // nothing.
            loadAudio();
        }
        if (item.getNumericShortcut() == 'L') {
            // Checks list position 1, which in multiple-choice modal mode starts the action mode.
            listView.setItemChecked(1, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
