/*
 * Shows the tracks of one genre, chosen from the action bar's list navigation, in an expandable
 * list that loads pages as the user scrolls. The adapter, its loader and the selected genre live
 * in static fields, so they outlive the fragment's view and are shared with GenreScrollListener,
 * GenreNavigationListener and GenreDbWriter. refresh builds a fresh adapter and PagingLoader for
 * genreCode, disposes the previous loader and shows the new adapter. GenreDbObserver keeps the row
 * progress bars in step with the player from view creation until detach.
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
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.adapter.FeedFactory;
import com.braralio.adapter.FeedType;
import com.braralio.adapter.LoaderExpandableAudioListAdapter;
import com.braralio.adapter.StringSpinnerAdapter;
import com.braralio.loader.AdapterLoader;
import com.braralio.loader.PagingLoader;
import com.braralio.view.SelectableExpandableListView;

public class GenreListFragment extends Fragment {

    SelectableExpandableListView listView;
    /**
     * Static, so a recreated fragment reshows the same adapter instead of reloading. GenreDbWriter
     * and GenreActionModeCallback read it directly.
     */
    static LoaderExpandableAudioListAdapter adapter;
    static AdapterLoader loadTask;
    static int genreIndex = 0;
    static int genreCode = 0;

    /**
     * Becomes true once the first group has been expanded for the current adapter. showAdapter
     * resets it.
     */
    boolean loading = false;

    private AbsListView.OnScrollListener scrollListener = new GenreScrollListener(this);

    private void findViews(View parent) {
        listView = (SelectableExpandableListView) parent.findViewById(R.id.results_list);
    }

    /**
     * Set by showAdapter. refresh compares against it to ignore repeat requests that come within
     * 2000 ms.
     */
    private long lastLoadTime;

    private void showAdapter(LoaderExpandableAudioListAdapter adapter) {
        loading = false;
        GenreListFragment.adapter = adapter;
        this.listView.setAdapter(adapter);
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Reloads only when no adapter exists or at least 2000 ms have passed since the last
     * showAdapter. For example, a refresh 1500 ms after onCreateView reshowed the stored adapter
     * does nothing. The old loader is disposed before the new one replaces it, and the first page
     * is requested before the adapter is shown.
     */
    final void refresh() {
        if (adapter == null || (System.currentTimeMillis()- lastLoadTime) >= 2000) {
            LoaderExpandableAudioListAdapter newAdapter = FeedFactory.createAdapter(FeedType.ALL, MuzApplication.getInstance().getCoverLoader());
            PagingLoader pagingLoader = new PagingLoader(MuzApplication.getInstance().getVkApi(), 50,genreCode);
            AdapterLoader loadtask = new AdapterLoader(newAdapter, pagingLoader);
            if (loadTask!=null)
                loadTask.dispose();
            loadTask = loadtask;
            loadTask.loadNext();
            showAdapter(newAdapter);
        }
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

    private ContentUriObserver dbObserver = new GenreDbObserver(this, new Handler());

    private void startCacheObserver() {
        dbObserver.register(MuzApplication.getInstance(), PlayerTable.playerProgressUri, false);
        // Called once directly so the progress bars match the player as soon as the view exists,
        // without waiting for a change.
        dbObserver.onContentChanged();
    }

    private void stopCacheObserver() {
        dbObserver.unregister(MuzApplication.getInstance());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.listView.setMultiChoiceModeListener(new GenreActionModeCallback(this));
    }

    boolean navigationReady = false;

    /**
     * navigationReady is cleared first, so GenreNavigationListener skips the navigation callback
     * that follows this setup instead of starting a second load. The genres and genrescodes arrays
     * are read by the same position.
     */
    private void setupNavigation() {
        navigationReady = false;
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        String[] strings = getResources().getStringArray(R.array.genres);
        final int[] genrescodes = getResources().getIntArray(R.array.genrescodes);
        SpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(strings);
        getActivity().getActionBar().setListNavigationCallbacks(spinnerAdapter, new GenreNavigationListener(this, genrescodes));
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        getActivity().getActionBar().setSelectedNavigationItem(genreIndex);
    }

    private static boolean initialNavigation = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add("Load").setIcon(R.drawable.download).setNumericShortcut('L').setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(getString(R.string.Refresh)).setIcon(R.drawable.refresh).setNumericShortcut('R').setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_list, container, false);
        findViews(root);
        this.listView.setOnChildClickListener(new GenreChildClickListener(this));
        this.listView.setOnScrollListener(scrollListener);
        // A stored adapter is reshown as it is. Only a fragment with no adapter yet triggers
        // refresh.
        if (adapter != null)
            showAdapter(adapter);
        else
            refresh();
        setupNavigation();
        startCacheObserver();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaches the static adapter from the list being destroyed. The adapter stays in its
        // static field for the next onCreateView.
        listView.setAdapter((ListAdapter) null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The observer registered in onCreateView is removed only here, so it stays registered
        // between view destruction and detach.
        stopCacheObserver();
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ('R' == item.getNumericShortcut()) {
            refresh();
        }
        if ('L' == item.getNumericShortcut()) {
            // The 'L' item checks the first track (row 1, below the group), which starts
            // multi-select mode.
            listView.setItemChecked(1, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
