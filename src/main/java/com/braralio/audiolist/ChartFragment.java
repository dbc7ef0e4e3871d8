/*
 * Shows a music chart as an expandable list that loads page after page and marks the playing
 * track. The chart picked in the action-bar spinner sets the static chartCode, and refresh builds
 * a new adapter fed by an AdapterLoader over a TextPageLoader for that code. The adapter and
 * loader are static, so a recreated view reuses the last results. ChartScrollListener asks for
 * more pages at the bottom, ChartProgressObserver updates progress bars, and ChartDbWriter reads
 * cachedAdapter after a track is played.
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
import com.braralio.loader.TextPageLoader;
import com.braralio.view.SelectableExpandableListView;

public class ChartFragment extends Fragment {
	SelectableExpandableListView resultsList;
	/**
	 * Shared with ChartDbWriter, ChartMultiChoiceListener and the listeners. It and chartLoader
	 * stay null until the first refresh.
	 */
	static LoaderExpandableAudioListAdapter cachedAdapter;
	static AdapterLoader chartLoader;
	private long lastRefreshTime;
	static int selectedChart = 0;
	static String chartCode = "hot-100";
	boolean groupExpanded = false;

	private static boolean firstLoad = true;

	private void bindResultsList(View r) {
		resultsList = (SelectableExpandableListView) r
				.findViewById(R.id.results_list);
	}

	/**
	 * Resets groupExpanded so the scroll listener expands the first group of the new data, and
	 * stamps the time the refresh throttle checks.
	 */
	private void showAdapter(LoaderExpandableAudioListAdapter adapter) {
		groupExpanded = false;
		cachedAdapter = adapter;
		resultsList.setAdapter(adapter);
		lastRefreshTime = System.currentTimeMillis();
	}

	private AbsListView.OnScrollListener scrollListener = new ChartScrollListener(this);

	final void refresh() {
		// Rebuilds only when nothing is loaded or at least 2000 ms have passed. A refresh 1500 ms
		// after the last is ignored; one at 2100 ms reloads.
		if (cachedAdapter == null
				|| System.currentTimeMillis() - lastRefreshTime >= 2000) {
			LoaderExpandableAudioListAdapter adapter = FeedFactory.createAdapter(
					FeedType.ALL, MuzApplication.getInstance().getCoverLoader());
			TextPageLoader pageLoader = new TextPageLoader(MuzApplication
					.getInstance().getVkApi(), chartCode, 5L);
			AdapterLoader loader = new AdapterLoader(adapter, pageLoader);
			// The previous loader is disposed before it is replaced, so at most one loader is
			// held.
			if (chartLoader != null) {
				chartLoader.dispose();
			}
			chartLoader = loader;
			chartLoader.loadNext();
			showAdapter(adapter);
		}
	}

	private ContentUriObserver cacheObserver = new ChartProgressObserver(this,
			new Handler());

	boolean navigationReady = false;

	/**
	 * Expands group 0 only when an adapter is shown and its first group has at least one child. A
	 * true result stops further attempts.
	 */
	final boolean expandFirstGroup() {
		boolean result = false;
		if (cachedAdapter != null && resultsList.getAdapter() != null) {
			if (cachedAdapter.getGroupCount() > 0
					&& cachedAdapter.getChildrenCount(0) > 0) {
				resultsList.expandGroup(0);
				result = true;
			}
		}
		return result;
	}

	private void registerObserver() {
		cacheObserver.register(MuzApplication.getInstance(),
				PlayerTable.playerProgressUri, false);
		// Runs the observer once at registration so progress shows before the player reports a
		// change.
		cacheObserver.onContentChanged();
	}

	private void unregisterObserver() {
		cacheObserver.unregister(MuzApplication.getInstance());
	}

	private void setupNavigation() {
		navigationReady = false;
		getActivity().getActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		// The names and codes arrays are matched by index; ChartNavigationListener maps a spinner
		// position to the code at the same position.
		String[] spinnerValues = getResources().getStringArray(
				R.array.billboardchartnames);
		String[] chartCodes = getResources().getStringArray(
				R.array.billboardchartcodes);
		SpinnerAdapter list = new StringSpinnerAdapter(spinnerValues);
		ActionBar.OnNavigationListener callback = new ChartNavigationListener(this,
				chartCodes);
		getActivity().getActionBar().setListNavigationCallbacks(list, callback);
		getActivity().getActionBar().setDisplayShowTitleEnabled(false);
		getActivity().getActionBar().setSelectedNavigationItem(selectedChart);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resultsList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		resultsList
				.setMultiChoiceModeListener(new ChartMultiChoiceListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add("Load").setIcon(R.drawable.download)
				.setNumericShortcut('L').setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(getString(R.string.Refresh)).setIcon(R.drawable.refresh)
				.setNumericShortcut('R').setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retLay = inflater.inflate(R.layout.fragment_audio_list, container,
				false);
		bindResultsList(retLay);
		resultsList.setOnChildClickListener(new ChartChildClickListener(this));
		resultsList.setOnScrollListener(scrollListener);
		// A surviving static adapter is shown again without reloading; only a missing one triggers
		// refresh.
		if (cachedAdapter != null) {
			showAdapter(cachedAdapter);
		} else {
			refresh();
		}
		setupNavigation();
		registerObserver();
		return retLay;
	}

	@Override
	public void onDestroyView() {
		// Detaches the adapter from the dying view, while the static adapter itself is kept for
		// the next view.
		resultsList.setAdapter((ListAdapter) null);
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
			refresh();
		}
		if (item.getNumericShortcut() == 'L') {
			// Checking item 1 enters the multi-choice action mode run by ChartMultiChoiceListener.
			resultsList.setItemChecked(1, true);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
