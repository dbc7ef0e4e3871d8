/*
 * Drives the multi-select action mode of the chart list. It keeps the subtitle in step with the
 * number of checked rows and offers a check-all item. It also hands AppUtils.hookActionModeClose a
 * CheckAllClickListener whose click calls downloadChecked. downloadChecked turns the checked group
 * and child positions into tracks through ChartFragment.cachedAdapter and queues a download of
 * each.
 */
package com.braralio.audiolist;

import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ChartMultiChoiceListener implements
		AbsListView.MultiChoiceModeListener {
	final ChartFragment fragment;

	ChartMultiChoiceListener(ChartFragment chartFragment) {
		fragment = chartFragment;
	}
	final void downloadChecked() {
		List<Pair<Integer, Integer>> checked = fragment.resultsList
				.getCheckedItemsPositions();
		ArrayList<AudioTrack> tracks = new ArrayList<AudioTrack>();
		// Each pair is a group and child position; positions with no track in the adapter are
		// skipped.
		for (Pair<Integer, Integer> pair : checked) {
			AudioTrack at = (AudioTrack) ChartFragment.cachedAdapter.getChild(pair.first,
					pair.second);
			if (at != null) {
				tracks.add(at);
			}
		}
		if (tracks.size() >= 1) {
			for (AudioTrack t : tracks) {
				MuzApplication.getInstance().getServiceHelper().downloadTrack(t);
			}
			// The fragment mediator is refreshed only when at least one download was queued and a
			// mediator exists.
			if (MuzApplication.getInstance().getFragmentMediator() != null) {
				MuzApplication.getInstance().getFragmentMediator().refresh();
			}
		}
	}

	private void updateSubtitle(ActionMode mode) {
		final int selectedCount = fragment.resultsList.getCheckedItemCount();
		// Zero checked rows clear the subtitle and one uses the single-item string. For 3 the text
		// is "3 " followed by the plural string.
		switch (selectedCount) {
		case 0:
			mode.setSubtitle(null);
			break;
		case 1:
			mode.setSubtitle(fragment.getString(R.string.one_element_checked));
			break;
		default:
			mode.setSubtitle("" + selectedCount + " "
					+ fragment.getString(R.string.elements_checked));
			break;
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if (item.getNumericShortcut() == 'A') {
			fragment.resultsList.setItemAllChecked(true);
		}

		// Every item is reported handled, and nothing here finishes the mode.
		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.setTitle(fragment.getString(R.string.cache_items));
		menu.add(fragment.getString(R.string.check_all))
				.setNumericShortcut('A').setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		updateSubtitle(mode);
		AppUtils.hookActionModeClose(mode, new CheckAllClickListener(this));
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
			boolean checked) {
		updateSubtitle(mode);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
}
