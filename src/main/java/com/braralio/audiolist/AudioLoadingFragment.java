/*
 * Shows the download queue as a list backed by a cursor over the downloads table, and keeps each
 * visible row's progress current from broadcasts. onCreateView builds the view, registers the
 * progress receiver and sets up multi-choice removal, and onDestroyView undoes these steps. A
 * delete icon in the options menu starts removal by checking the first row.
 */
package com.braralio.audiolist;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.R;

public class AudioLoadingFragment extends Fragment {
    private Handler handler;
    private DownloadAdapter adapter;
    BroadcastReceiver progressReceiver;
    ListView queueList;
    /**
     * Static switch read by the receiver to log each progress broadcast.
     */
    static boolean debugLogging = true;

    public AudioLoadingFragment() {
        // The receiver is created once per fragment but registered only while the view exists.
        progressReceiver = new AudioLoadingReceiver(this);
    }

    private void registerProgressReceiver() {
        // Must stay paired with unregisterProgressReceiver, since unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().registerReceiver(this.progressReceiver, new IntentFilter("LOADING_UPDATED_PROGRESS"));
    }

    private void unregisterProgressReceiver() {
        getActivity().unregisterReceiver(this.progressReceiver);
    }

    private void setupActionBar() {
        getActivity().getActionBar().setNavigationMode(0);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add("").setIcon(R.drawable.deletelight).setNumericShortcut('R').setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_loading,container,false);
        ContentResolver contentResolver = getActivity().getApplicationContext().getContentResolver();
        // Rows are ordered by _id. The cursor goes to the adapter, and onDestroyView hands it back
        // through changeCursor(null).
        Cursor cursor = contentResolver.query(DownloadsTable.downloadsUri, new String[] {"_id", "artist", "title", "duration", "downloaded", "aid", "length"}, null, null, "_id");
        this.adapter = new DownloadAdapter(this, getActivity().getApplicationContext(), cursor);
        this.queueList = (ListView)rootView.findViewById(R.id.download_queue_list);
        // In modal multiple choice, checking any row starts the action mode handled by
        // AudioLoadingSelectionCallback.
        this.queueList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.queueList.setMultiChoiceModeListener(new AudioLoadingSelectionCallback(this));
        this.queueList.setAdapter(this.adapter);
        this.handler = new Handler(getActivity().getMainLooper());
        this.registerProgressReceiver();
        this.setupActionBar();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered first, so no broadcast touches the list while its adapter
        // and cursor are dropped.
        this.unregisterProgressReceiver();
        this.queueList.setAdapter(null);
        this.adapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 82 is the char code of 'R', the delete item's shortcut. Checking row 0 opens the removal
        // action mode.
        if(menuItem.getNumericShortcut() == 82) {
            this.queueList.setItemChecked(0, true);
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
