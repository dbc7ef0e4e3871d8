/*
 * Deletes the download rows for one track when its view is clicked.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.view.View;

import com.braralio.DB.contracts.DownloadsTable;

class DeleteClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;

	DeleteClickListener(DownloadAdapter plistAdapter) {
		adapter = plistAdapter;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold the aid as a Long; it becomes the only argument of the "aid =
		// ?" selection.
		long aid = (Long) v.getTag();
		ContentResolver contentResolver = adapter.context.getContentResolver();
		String[] args = { String.valueOf(aid) };
		contentResolver.delete(DownloadsTable.downloadsUri, "aid = ?", args);
	}
}
