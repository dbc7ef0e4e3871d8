/*
 * Switches the chart when a new entry is picked in the action-bar spinner.
 */
package com.braralio.audiolist;

import android.app.ActionBar;

class ChartNavigationListener implements ActionBar.OnNavigationListener {
	final ChartFragment fragment;
	final String[] chartCodes;

	ChartNavigationListener(ChartFragment chartFragment, String[] chartCods) {
		fragment = chartFragment;
		chartCodes = chartCods;
	}

	@Override
	public boolean onNavigationItemSelected(int i, long l) {
		// The first callback after setupNavigation only sets navigationReady. Later ones store the
		// position and its code, then call refresh.
		if (fragment.navigationReady) {
			ChartFragment.selectedChart = i;
			ChartFragment.chartCode = chartCodes[i];
			fragment.refresh();
		}
		fragment.navigationReady = true;
		return true;
	}
}
