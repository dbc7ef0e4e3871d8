package com.braralio.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braralio.DB.contracts.PlistTable;
import com.braralio.DB.contracts.PlistToAudioTable;
import com.braralio.R;
import com.braralio.adapter.PlaylistChoiceAdapter;

import java.util.ArrayList;

/**
 * Puts the cached tracks of the "idslist" extra into playlists: a multi-choice list of the
 * playlists, opened with those the tracks already belong to checked, a button for a new
 * playlist and one that confirms.
 */
public class PlayListChoiceActivity extends ListActivity {
    private ArrayList<Integer> ids;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_choice);
        ids = getIntent().getIntegerArrayListExtra("idslist");
        // Without the extra, nothing is pre-checked, and the confirm listener gets an empty list.
        if (ids == null)
            ids = new ArrayList<Integer>();
        // The choice mode must be set before checkLinkedPlaylists, because setItemChecked has no
        // effect without a choice mode.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The cursor stays open as the adapter's data and is closed in onDestroy.
        cursor = getContentResolver().query(PlistTable.plistUri, null, null, null, null);
        setListAdapter(new PlaylistChoiceAdapter(this, cursor, true));
        findViewById(R.id.playlist_new).setOnClickListener(new NewPlaylistClickListener(this));
        // The confirm listener holds this same list object.
        findViewById(R.id.playlist_confirm).setOnClickListener(new AddToPlaylistListener(this, ids));
        checkLinkedPlaylists();
    }

    @Override
    protected void onDestroy() {
        cursor.close();
        super.onDestroy();
    }

    /**
     * Checks the playlists that any of the tracks is in; a playlist's query gives its tracks'
     * cached row ids.
     */
    private void checkLinkedPlaylists() {
        // This runs one query per playlist shown.
        for (int i = 0; i < getListAdapter().getCount(); i++) {
            // The playlist's row id is the only selection argument, and no selection string is
            // given.
            String[] plist = {String.valueOf(getListAdapter().getItemId(i))};
            Cursor tracks = getContentResolver().query(PlistToAudioTable.plistToAudioUri, null, null, plist, null);
            while (tracks != null && tracks.moveToNext())
                if (ids.contains(tracks.getInt(tracks.getColumnIndex("_id"))))
                    getListView().setItemChecked(i, true);
            if (tracks != null)
                tracks.close();
        }
    }

    void showNewPlaylistDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.enter_playlist_name, null);
        EditText name = (EditText) view.findViewById(R.id.playlist_name);
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_playlist)
                .setView(view)
                .setPositiveButton(R.string.ok, new CreatePlaylistListener(this, name))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .show();
    }
}
