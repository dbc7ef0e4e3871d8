/*
 * Shows search results in an expandable list, fed by a SearchLoader that pages in more as the user
 * scrolls. The adapter and loader are static, so they survive view recreation and are shared with
 * SearchScrollListener. search replaces both and disposes the old loader. A query can arrive from
 * the action bar's SearchView through SearchSubmitListener or from a "search" fragment argument. A
 * SearchProgressHandler observes the player progress URI from view creation until detach.
 */
package com.braralio.audiolist;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.adapter.FeedFactory;
import com.braralio.adapter.FeedType;
import com.braralio.adapter.LoaderExpandableAudioListAdapter;
import com.braralio.loader.AdapterLoader;
import com.braralio.loader.SearchLoader;
import com.braralio.view.SelectableExpandableListView;

public class SearchListFragment extends Fragment {

    SelectableExpandableListView listView;
    SearchView searchView;
    static LoaderExpandableAudioListAdapter adapter;
    /**
     * Set by the scroll listener once the first group is expanded. showAdapter clears it for each
     * new adapter.
     */
    boolean loading = false;
    static AdapterLoader loadTask;

    private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);

    private void findViews(View parent) {
        listView = (SelectableExpandableListView) parent.findViewById(R.id.results_list);
    }

    private void showAdapter(LoaderExpandableAudioListAdapter adapter) {
        loading = false;
        SearchListFragment.adapter = adapter;
        this.listView.setAdapter(adapter);
    }

    /**
     * Expand first group.
     *
     * @return true if group expanded else false;
     */
    final boolean expandFirstGroup() {
        boolean result = false;
        if (adapter != null) {
            if (listView.getAdapter() != null) {
                if (adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0) {
                    this.listView.expandGroup(0);
                    result = true;
                }
            }
        }
        return result;
    }

    private ContentUriObserver dbObserver = new SearchProgressHandler(this, new Handler());

    private void startCacheObserver() {
        dbObserver.register(MuzApplication.getInstance(), PlayerTable.playerProgressUri, false);
        // Called once directly so the rows reflect the player's state without waiting for a
        // change.
        dbObserver.onContentChanged();
    }

    private void stopCacheObserver() {
        dbObserver.unregister(MuzApplication.getInstance());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.listView.setMultiChoiceModeListener(new CacheSelectionCallback(this));
    }

    private void setupActionBar() {
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Unlike the genre list, nothing limits how often this runs. Each call builds a new adapter
     * and a SearchLoader given the query, 50 and flag. It disposes the previous loader, requests
     * the first page and shows the new adapter at once.
     */
    public void search(String query, boolean flag) {
        LoaderExpandableAudioListAdapter newAdapter = FeedFactory.createAdapter(FeedType.ALL, MuzApplication.getInstance().getCoverLoader());
        SearchLoader searchLoader = new SearchLoader(MuzApplication.getInstance().getVkApi(), query, 50, flag);
        AdapterLoader loadtask = new AdapterLoader(newAdapter, searchLoader);
        if (loadTask != null)
            loadTask.dispose();
        loadTask = loadtask;
        loadTask.loadNext();
        showAdapter(newAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actions, menu);
        // The search item's action view must be a SearchView. Its query listener is what starts
        // searches from the action bar.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(new SearchSubmitListener(this));
        menu.add("Load").setIcon(R.drawable.download).setNumericShortcut('L').setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_list, container, false);
        findViews(root);
        this.listView.setOnChildClickListener(new SearchChildClickListener(this));
        this.listView.setOnScrollListener(scrollListener);
        setupActionBar();
        startCacheObserver();
        // A stored adapter from an earlier view is reshown. Unlike the genre list, nothing is
        // loaded when there is no adapter.
        if (adapter != null)
            showAdapter(adapter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String search = arguments.getString("search");
            if (search != null) {
                search(search, true);
                // Clearing the argument stops the same search from running again when the view is
                // recreated with these arguments.
                arguments.putString("search", null);
            }
        }

        Log.v("cc", "this: " + this);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaches the static adapter from the list being destroyed. The adapter stays in its
        // static field and is reshown by onCreateView.
        listView.setAdapter((ListAdapter) null);
        super.onDestroyView();
    }

    /**
     * Read by SearchChildClickListener to decide whether clicks are logged.
     */
    static boolean debugLogging = true;

    @Override
    public void onDetach() {
        stopCacheObserver();
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ('L' == item.getNumericShortcut()) {
            // The 'L' item checks the first track (row 1, below the group) to open multi-select mode.
            listView.setItemChecked(1, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
