/*
 * Forwards a click on the hooked action-mode control to downloadChecked of its
 * ChartMultiChoiceListener.
 */
package com.braralio.audiolist;

import android.view.View;

class CheckAllClickListener implements View.OnClickListener {
	final ChartMultiChoiceListener callback;

	CheckAllClickListener(ChartMultiChoiceListener chartMultiChoiceListener) {
		callback = chartMultiChoiceListener;
	}

	@Override
	public void onClick(View v) {
		callback.downloadChecked();
	}
}
