/*
 * Runs on the adapter's handler thread to merge one batch of search results into the adapter's
 * lists, then refresh the views.
 */
package com.braralio.adapter;

import com.braralio.loader.MediaResult;

import java.util.List;

class AddResultsRunnable implements Runnable {

	final SearchResultsAdapter owner;
	final MediaResult results;

	AddResultsRunnable(SearchResultsAdapter about, MediaResult mediaResult) {
		this.owner = about;
		this.results = mediaResult;
	}

	@Override
	public void run() {
		((List) owner.groups.get(0)).addAll(results.audios);
		// One false flag per added track keeps checkedFlags the same length as group 0.
		List checkList = (List)owner.checkedFlags.get(0);
		int size = results.audios.size();
		for (int i = 0; i < size; i++) {
			checkList.add(Boolean.FALSE);
		}
		owner.searchItems.addAll(results.containers);
		owner.artists.addAll(results.profiles);
		owner.notifyDataSetChanged();
	}
}
