/*
 * Shows the tracks of a chosen playlist, or of all cached tracks, and marks the one now playing
 * with a progress bar. onCreateView installs an action-bar spinner of playlists whose listener
 * calls loadPlaylist, and registers a content observer on the player progress URI that calls
 * refreshProgress on each change. onActivityCreated enables modal multi-choice and loads the
 * playlist held in the static selectedPlaylistId, so the choice survives the fragment being
 * recreated. Tapping a row starts playback and queues a CacheSyncTask on the background executor.
 */
package com.braralio.audiolist;

import android.app.ActionBar;
import android.app.ListFragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.braralio.DB.contracts.CachedViewTable;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.DB.contracts.PlistTable;
import com.braralio.DB.contracts.PlistToAudioTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.PlayListChoiceActivity;
import com.braralio.activities.VKMuz;
import com.braralio.adapter.PlaylistSpinnerAdapter;
import com.braralio.executor.BackgroundExecutor;
import com.braralio.util.CursorUtils;

import java.util.ArrayList;

public class CachedListFragment extends ListFragment {


	/**
	 * Static so the last selection outlives this instance. The value -1 selects the all-cached
	 * view in loadPlaylist, and selectedNavIndex is the spinner position that setupNavigation
	 * restores.
	 */
	static int selectedPlaylistId = -1;
	static int selectedNavIndex = 0;


	/**
	 * Cleared by setupNavigation and set on the first PlaylistNavigationListener callback, which
	 * it otherwise ignores, so only later spinner picks reload the list.
	 */
	boolean navigationReady = false;

	final void openPlaylistChoice(ArrayList<Integer> ids) {
		// An empty id list opens nothing.
		if (ids.size() > 0) {
			Intent i = new Intent(getActivity(), PlayListChoiceActivity.class);
			i.putIntegerArrayListExtra("idslist", ids);
			startActivity(i);
		}
	}

	private void setupNavigation() {
		navigationReady = false;
		getActivity().getActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		Cursor curs = getActivity()
				.getContentResolver()
				.query(PlistTable.plistUri, null, null, null, null);

		PlaylistSpinnerAdapter list = new PlaylistSpinnerAdapter(getActivity(), curs,
				true);
		ActionBar.OnNavigationListener callback = new PlaylistNavigationListener(this,
				list);
		getActivity().getActionBar().setListNavigationCallbacks(list, callback);
		getActivity().getActionBar().setDisplayShowTitleEnabled(false);
		// Restores the saved spinner position. The callback that follows only arms
		// navigationReady; the matching playlist is loaded by onActivityCreated instead.
		getActivity().getActionBar().setSelectedNavigationItem(selectedNavIndex);
	}

	private PlaylistObserver observer;

	private void registerObserver() {
		// Drops any earlier observer first so at most one is registered, then calls
		// refreshProgress so the bars match the player before the first change arrives.
		if (observer != null) {
			MuzApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
		}
		observer = new PlaylistObserver(this, new Handler());
		MuzApplication.getInstance().getContentResolver().registerContentObserver(PlayerTable.playerProgressUri, false, observer);
		refreshProgress();
	}

	final void loadPlaylist(int id) {
		// changeCursor(null) closes the old adapter's cursor before a new adapter replaces it.
		if (getListAdapter() != null)
			((CachedAudioAdapter) getListAdapter()).changeCursor(null);

		// A negative id lists every cached track from the cached view, newest _id first.
		if (id < 0) {

			ContentResolver cr = MuzApplication.getInstance().
					getContentResolver();

			String[] cols = {
					"_id",
					"artist",
					"ownerid",
					"aid",
					"title",
					"duration",
					"path",
					"coverpath"
			};

			Cursor c = cr.query(CachedViewTable.cachedViewUri, cols, null, null,
					"_id DESC");

			CachedAudioAdapter adapter = new CachedAudioAdapter(this, getActivity(),
					c);
			setListAdapter(adapter);
		}
		else {
			// The playlist id travels only as a selection argument with a null selection, so the
			// provider behind plistToAudioUri must read it from there.
			String[] args = {String.valueOf(id)};

			ContentResolver cr = MuzApplication.getInstance().
					getContentResolver();

			/*
			  получаем курсор с данными музыки этого плейлиста
			 */
			Cursor c = cr.query(PlistToAudioTable.plistToAudioUri, null, null, args,
					"_id DESC");

			CachedAudioAdapter adapter = new CachedAudioAdapter(this, getActivity(),
					c);
			setListAdapter(adapter);
		}
	}


	private void unregisterObserver() {
		if (observer != null) {
			MuzApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
		}
	}




	final void refreshProgress() {
		ContentResolver cr = MuzApplication.getInstance().getContentResolver();
		String[] cols = { "progress", "duration", "aid", "ownerid" };


		/*
		  получаем данные о текущем воспроизводимом треке
		 */
		Cursor c = cr.query(PlayerTable.playerProgressUri,
				cols,
				null,
				null,
				null);

		/*
		 * Храним идентификаторы для текущего воспроизводимого трека.
		 */
		long progress = 0, aid = 0, ownerid = 0, duration = 1;
		// With no player row the defaults stay: both ids are 0 and the duration is 1.
		if (!CursorUtils.isEmpty(c)) {
			aid = c.getLong(c.getColumnIndex("aid"));
			ownerid = c
					.getLong(c.getColumnIndex("ownerid"));
			// Milliseconds become seconds. A duration of 215000 and progress of 64500 give a bar
			// max of 215 and a position of 64.
			duration = c.getLong(c
					.getColumnIndex("duration")) / 1000;
			progress = c.getLong(c
					.getColumnIndex("progress")) / 1000;
		}

		CursorUtils.closeCursor(c);


		ListView lv;
		// getListView throws when the fragment's content view does not exist yet, as when
		// registerObserver runs inside onCreateView, so the pass just ends.
		try {
			lv = getListView();
			if (lv == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		int childCount = lv.getChildCount();
		// Only visible rows are touched. A row matching both the playing aid and owner shows its
		// bar, and every other row hides it.
		for (int count = 0; count < childCount; count++) {
			View view = lv.getChildAt(count);
			Object tag = view.getTag();
			if (tag != null && tag instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) tag;
				if (holder.audioId == aid
						&& holder.track.ownerId == ownerid) {
					holder.playingAudioId = aid;
					holder.playingOwnerId = ownerid;
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setMax((int) duration);
					holder.progressBar.setProgress((int) progress);
				} else {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);



		// In this mode checking any item starts the action mode handled by
		// AudioActionModeCallback.
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(
				new AudioActionModeCallback(this));

		loadPlaylist(selectedPlaylistId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The three items have empty titles and are told apart by the numeric shortcuts P, S and
		// R.
		menu.add("")
				.setIcon(R.drawable.playlisticon).setNumericShortcut('P')
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("")
				.setIcon(R.drawable.ic_action_share).setNumericShortcut('S')
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("")
				.setIcon(R.drawable.deletelight).setNumericShortcut('R')
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retLay = inflater.inflate(R.layout.fragment_cachedlist, container,
				false);

		setupNavigation();
		registerObserver();

		return retLay;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		unregisterObserver();
		super.onDetach();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ViewHolder holder = (ViewHolder) v.getTag();

		MuzApplication.getInstance().getServiceHelper()
				.playTrack(holder.track);

		((VKMuz) getActivity()).collapseSlidingView();


		BackgroundExecutor.getInstance().execute(new CacheSyncTask(this, MuzApplication.getInstance()));
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Each of the three shortcuts only checks row 0, which enters the multi-choice action
		// mode; none acts on its own.
		if (item.getNumericShortcut() == 'R') {
			getListView().setItemChecked(0, true);
		}
		if (item.getNumericShortcut() == 'S') {
			getListView().setItemChecked(0, true);
		}
		if (item.getNumericShortcut() == 'P') {
			getListView().setItemChecked(0, true);
		}
		return super.onOptionsItemSelected(item);
	}
}
