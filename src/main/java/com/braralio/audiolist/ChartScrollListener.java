/*
 * Pages the chart in as the list reaches its end.
 */
package com.braralio.audiolist;

import android.widget.AbsListView;

class ChartScrollListener implements AbsListView.OnScrollListener {
	final ChartFragment fragment;

	ChartScrollListener(ChartFragment chartFragment) {
		fragment = chartFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstItem, int visItems,
			int totalItems) {
		// True when the last item is visible, including an empty list where 0 + 0 == 0. Each time,
		// this requests the next page and, until an attempt succeeds, tries to expand group 0.
		if (firstItem + visItems == totalItems) {
			if (ChartFragment.chartLoader != null) {
				ChartFragment.chartLoader.loadNext();
			}
			if (!fragment.groupExpanded) {
				fragment.groupExpanded = fragment.expandFirstGroup();
			}
		}
	}
}
