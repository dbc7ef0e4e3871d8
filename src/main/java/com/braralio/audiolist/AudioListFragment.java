/*
 * Shows an expandable list of audio from one of four feeds, picked in the action bar's list
 * navigation. Each feed is loaded through an AdapterLoader that pairs a FeedFactory adapter with a
 * FeedFactory loader. The adapter, loader, feed index, owner id and group flag are static, so they
 * outlive any single fragment instance. A new view reuses currentAdapter unless its arguments name
 * a different owner or group, or no adapter exists yet. loadAudios starts a fresh load only when
 * the adapter class changes or the last load is at least two seconds old. Player progress is
 * observed through AudioListProgressHandler from onCreateView until onDetach.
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
import android.widget.EditText;
import android.widget.ListAdapter;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.adapter.FeedFactory;
import com.braralio.adapter.FeedType;
import com.braralio.adapter.LoaderExpandableAudioListAdapter;
import com.braralio.adapter.StringSpinnerAdapter;
import com.braralio.loader.AdapterLoader;
import com.braralio.loader.BaseLoader;
import com.braralio.view.SelectableExpandableListView;

public class AudioListFragment extends Fragment {

    /**
     * Static, so the chosen owner and group carry over to later instances. An ownerUid of 0 means
     * the signed-in account's own userId is used.
     */
    private static boolean groupMode;
    private static long ownerUid;
    /**
     * Shared by every instance; showAdapter is the only method shown that assigns it.
     */
    static LoaderExpandableAudioListAdapter currentAdapter;
    /**
     * Index into the navigation entries, 0 to 3, which getSource maps to a FeedType.
     */
    static int sourceIndex = 0;
    static AdapterLoader loadTask;
    static boolean firstLoad = true;
    SelectableExpandableListView resultsList;
    boolean refreshing = false;
    /**
     * This is per instance and starts at 0. A new fragment's first loadAudios call therefore
     * always passes the two-second age test.
     */
    private long lastLoadTime;
    private EditText searchBar;
    private View searchView;
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    private ContentUriObserver queryHandler = new AudioListProgressHandler(this, new Handler());
    boolean actionBarSetup = false;

    /**
     * Bind views.
     *
     * @param view the view
     */
    private void bindViews(View view) {
        searchBar = (EditText) view.findViewById(R.id.search_bar_text);
        searchView = view.findViewById(R.id.search);
        resultsList = (SelectableExpandableListView) view.findViewById(R.id.results_list);
    }

    /**
     * Sets adapter into listview
     *
     */
    private void showAdapter(LoaderExpandableAudioListAdapter adapter) {
        // Shows the adapter and stamps lastLoadTime, which starts the two-second window in
        // loadAudios.
        refreshing = false;
        currentAdapter = adapter;
        resultsList.setAdapter(adapter);
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Load audios list.
     */
    final void loadAudios() {

        // The adapter is built before the decision is made; when no new load is needed it is
        // simply dropped.
        LoaderExpandableAudioListAdapter adapter = FeedFactory.createAdapter(getSource(),
                MuzApplication.getInstance().getCoverLoader());
                // Example: with the same adapter class and a last load 1500 ms ago, nothing is
                // reloaded; at 2500 ms a new load starts.
                boolean needNewLoad = currentAdapter == null
                || currentAdapter.getClass() != adapter.getClass()
                || System.currentTimeMillis() - lastLoadTime >= 2000;

        if (needNewLoad) {
            BaseLoader loader = FeedFactory.createLoader(getSource(),
                    ownerUid == 0 ? MuzApplication.getInstance().getAccount().userId : ownerUid, groupMode,
                    MuzApplication.getInstance().getVkApi());

            loadTask = new AdapterLoader(adapter, loader);
            // Starts fetching the first page before the adapter is attached to the list.
            loadTask.loadNext();

            // A null adapter leaves the previous adapter on screen.
            if (adapter != null)
                showAdapter(adapter);
        }
    }

    /**
     * Expands group 0 only when it has children, and returns whether it did.
     */
    final boolean expandFirstGroup() {
        boolean expanded = false;
        if (currentAdapter != null && resultsList.getAdapter() != null && currentAdapter.getGroupCount() > 0) {
            if (currentAdapter.getChildrenCount(0) > 0) {
                resultsList.expandGroup(0);
                expanded = true;
            }
        }

        return expanded;
    }

    /**
     * Gets audio list source.
     *
     * @return the source
     */
    private FeedType getSource() {
        // Any index other than 1, 2 or 3 falls back to ALL. The order must match the navigation
        // strings in setupActionBar.
        FeedType ttype = FeedType.ALL;

        switch (sourceIndex) {
            case 0:
                ttype = FeedType.ALL;
                break;
            case 1:
                ttype = FeedType.WALL;
                break;
            case 2:
                ttype = FeedType.ALBUMS;
                break;
            case 3:
                ttype = FeedType.RECOMENDATIONS;
                break;
        }
        return ttype;
    }

    private void queryDatabase() {
        // Registers on the player progress URI, then triggers onContentChanged at once so the
        // first state is shown without waiting for a change.
        queryHandler.register(MuzApplication.getInstance(), DbContract.PlayerTable.playerProgressUri, false);
        queryHandler.onContentChanged();
    }

    private void stopObserving() {
        queryHandler.unregister(MuzApplication.getInstance());
    }

    private void setupActionBar() {
        // The flag is reset before the callbacks are installed, because setSelectedNavigationItem
        // below can fire the navigation listener.
        actionBarSetup = false;
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        getActivity().getActionBar().setListNavigationCallbacks(
                new StringSpinnerAdapter(new String[]{getString(R.string.title_activity_audios), getString(R.string.title_activity_audios_wall), getString(R.string.title_activity_audios_albums), getString(R.string.title_activity_audios_recomendations)})
                , new AudioListNavigationListener(this));
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        // Reselects the feed kept in the static sourceIndex.
        getActivity().getActionBar().setSelectedNavigationItem(sourceIndex);
    }

    private void restoreOrLoad() {
        if (currentAdapter != null) {
            showAdapter(currentAdapter);
        } else {
            loadAudios();
        }
    }

    /**
     * Returns to the account's own, non-group audio. Zeroing lastLoadTime makes loadAudios start a
     * new load.
     */
    public void reload() {
        ownerUid = 0;
        groupMode = false;
        lastLoadTime = 0;
        loadAudios();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With modal multiple choice, a long press starts an action mode run by
        // AudioListSelectionCallback.
        resultsList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        resultsList.setMultiChoiceModeListener(new AudioListSelectionCallback(this));

    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These items are told apart by shortcut in onOptionsItemSelected: 'L' for Load and 'R'
        // for Refresh.
        menu.add("Load").setIcon(R.drawable.download).setNumericShortcut('L')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(getString(R.string.Refresh)).setIcon(R.drawable.refresh)
                .setNumericShortcut('R')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        bindViews(view);

        resultsList.setOnChildClickListener(new AudioListChildClickListener(this));
        resultsList.setOnScrollListener(scrollListener);

        Bundle b = getArguments();
        if (b != null) {
            if (b.size() > 0) {
                // Missing keys read as 0 and false, which is the same as the account's own audio.
                long uid = b.getLong("uid");
                boolean group = b.getBoolean("group");
                // A different owner or group zeroes lastLoadTime, so this load is not skipped by
                // the age test.
                if (uid != ownerUid || group != groupMode) {
                    ownerUid = uid;
                    groupMode = group;
                    lastLoadTime = 0;
                    loadAudios();
                } else {
                    // Same owner and group: the own-account case with no adapter loads fresh, and
                    // every other case redisplays the shared adapter.
                    if (ownerUid == 0 && currentAdapter == null) {
                        loadAudios();
                    } else
                        showAdapter(currentAdapter);
                }

            } else {
                restoreOrLoad();
            }
        } else {
            restoreOrLoad();
        }

        // The action bar and the progress observer are set up again each time a view is created.
        setupActionBar();
        queryDatabase();
        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        // Clearing the adapter detaches the list from the static adapter, which outlives this
        // view.
        resultsList.setAdapter((ListAdapter) null);
        super.onDestroyView();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        stopObserving();
        super.onDetach();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getNumericShortcut() == 'R') {
            // Refresh only reloads when the age or adapter-class test in loadAudios allows it.
            loadAudios();
        }
        if (item.getNumericShortcut() == 'L') {
            resultsList.setItemChecked(1, true);
        }

        return super.onOptionsItemSelected(item);
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
