/*
 * Shows the user's friends or groups, chosen by the static tabIndex (0 is friends), with a search
 * filter and a refresh action. loadFriends reuses an in-memory adapter that belongs to the current
 * tab; otherwise it runs LoadTask on a one-thread executor, which reads the tab's cache file or
 * falls back to refreshFriends. refreshFriends starts a FriendsLoader that fetches over the
 * network and hands the list to a ResultListener. That listener posts to handler, so the adapter
 * is shown and the cache rewritten on the UI thread. Action bar list navigation switches tabIndex
 * and reloads.
 */
package com.braralio.audiolist;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import app.config.OptionsBuilder;
import app.loader.ImageLoader;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.adapter.FriendViewHolder;
import com.braralio.adapter.FriendsAdapter;
import com.braralio.adapter.StringSpinnerAdapter;
import com.braralio.core.ListItem;
import com.braralio.loading.LoadListener;
import com.braralio.loading.Loader;
import com.braralio.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FriendsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so the chosen tab is shared by all instances and read by FriendsLoader to pick
     * friends or groups.
     */
    protected static int tabIndex = 0;

    /**
     * Created in onCreateView on the UI thread; loaders and result listeners post to it, so it
     * must exist before refreshFriends runs.
     */
    protected Handler handler;
    protected LoadListener loadListener = new LoadCallback(this);
    protected AdapterView listView;
    /**
     * Set by a running FriendsLoader and cleared when it finishes.
     */
    Loader friendsLoader;
    /**
     * Set only by LoadTask from the cache, together with savedTabIndex recording which tab it
     * belongs to.
     */
    FriendsAdapter adapter;
    private ProgressDialog progressDialog;
    ImageLoader imageLoader;
    /**
     * A single thread, so LoadTasks run one at a time in the order submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    int savedTabIndex = 0;
    ResultListener resultListener = new FriendsResultListener(this);
    /**
     * False until the first navigation callback after setupNavigation; that callback only sets it
     * to true.
     */
    boolean navigationReady = false;

    /**
     * Reads the current tab's cache on the calling thread. It returns null when the file is
     * missing, unreadable or holds an unknown class, which makes LoadTask fall back to a network
     * refresh.
     */
    protected FriendsAdapter loadCachedAdapter() {
        // The state directory string, tabIndex and the suffix are joined directly; for tab 1 the
        // path is the directory string followed by 1adapter.adp.
        File cacheFile = new File(StorageUtils.getAppStateDir(MuzApplication.getInstance())
                + tabIndex + "adapter.adp");
        FriendsAdapter adapter = null;
        if (cacheFile.exists()) {
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(cacheFile));
                ArrayList<ListItem> items = new ArrayList<>();
                ListItem item;
                // the cache ends with a null marker
                while ((item = (ListItem) ois.readObject()) != null) {
                    items.add(item);
                }
                adapter = new FriendsAdapter(items, imageLoader);
            } catch (IOException e) {
                // A file without the end marker hits an EOFException here, which leaves adapter
                // null.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return adapter;
    }

    protected void showAdapter(FriendsAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Reuses the in-memory adapter only when it was loaded for the selected tab. For example,
     * after switching from tab 0 to tab 1, tabIndex 1 differs from savedTabIndex 0, so LoadTask
     * runs.
     */
    protected void loadFriends() {
        if (adapter != null && tabIndex == savedTabIndex) {
            showAdapter(adapter);
        } else
            executor.execute(new LoadTask(this));
    }


    protected void refreshFriends() {
        // Passes resultListener, which builds a list adapter; FriendsGridFragment overrides this
        // to use its own listener.
        new FriendsLoader(this, loadListener, 10000, resultListener).start();
    }


    protected void setupNavigation() {
       // Cleared before the callbacks are installed, so the first selection callback does not
       // reload.
       navigationReady = false;
        getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getActivity().getActionBar().setListNavigationCallbacks(new StringSpinnerAdapter(
                        new String[]{
                                getString(R.string.title_activity_friends),
                                getString(R.string.title_activity_groups)
                        }),
                new NavigationListener(this)
        );
        // Selects the stored tab so the spinner matches tabIndex.
        getActivity().getActionBar().setSelectedNavigationItem(tabIndex);
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Serialises the items of whatever adapter is attached to the list at this moment, so callers
     * must attach the new adapter first.
     */
    protected void saveCachedAdapter() {
        File cacheFile = new File(StorageUtils.getAppStateDir(MuzApplication.getInstance())
                + tabIndex + "adapter.adp");
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
            FriendsAdapter adapter = (FriendsAdapter) listView.getAdapter();
            // getAllItems is cast to a list of ListItem, and each item is written as its own
            // object.
            for (ListItem u : (ArrayList<ListItem>) adapter.getAllItems()) {
                oos.writeObject(u);
            }
            // null marks the end of the list
            oos.writeObject(null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the dialog only when the field is empty; onStop dismisses it and clears the field, so
     * the next call creates one for the current activity.
     */
    protected void showProgress() {
        if (progressDialog == null && getActivity() != null)
            progressDialog = StorageUtils.createProgressDialog(getActivity(),
                    StorageUtils.getStringResource(MuzApplication.getInstance(), R.string.waitplease), false);
        progressDialog.show();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Avatar loader settings: 100 by 100 size, a placeholder image, a fade with duration 350,
        // and a disk cache in the cached images directory.
        OptionsBuilder builder = new OptionsBuilder();
        builder.setSize(100, 100)
                .setPlaceholder(R.drawable.user_placeholder_profile)
                .setUsePlaceholder(true)
                .setFade(true)
                .setFadeDuration(350)
                .setDiskCacheDir(StorageUtils.getCachedImagesDir());
        imageLoader = ImageLoader.create(
                getActivity().getApplicationContext(),
                builder.build()
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actions, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
        MenuItem mi = menu.add(getString(R.string.Refresh));
        mi.setIcon(R.drawable.refresh)
                .setNumericShortcut('R')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        handler = new Handler();
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        // Data for the stored tab is requested before navigation is installed.
        loadFriends();
        setupNavigation();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Cancels any pending image requests from this fragment's loader.
        if (imageLoader != null)
            imageLoader.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the list view being destroyed.
        showAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row tag must be a FriendViewHolder. The profile is opened with the item's id as uid
        // and isPost as the group flag.
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", Long.valueOf(holder.user.id));
        bundle.putBoolean("group", holder.user.isPost);
        // Nothing opens when the application has no fragment mediator.
        if (MuzApplication.getInstance().getFragmentMediator() != null)
            MuzApplication.getInstance().getFragmentMediator().openProfile(bundle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh always fetches from the network and skips the cache.
        if (item.getNumericShortcut() == 'R') {
            refreshFriends();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the field makes the next showProgress create a new dialog.
        hideProgress();
        progressDialog = null;
    }
}
