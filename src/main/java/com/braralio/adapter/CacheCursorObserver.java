/*
 * Reloads the adapter's cache map whenever the cached-tracks table changes, reading track id,
 * owner id and file path, then redraws the list.
 */
package com.braralio.adapter;

import android.database.Cursor;
import android.os.Handler;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.util.CursorUtils;

class CacheCursorObserver extends ContentUriObserver {

	final LoaderExpandableAudioListAdapter adapter;

	CacheCursorObserver(LoaderExpandableAudioListAdapter about, Handler handler) {
		super(handler);
		adapter = about;
	}

	@Override
	public void onContentChanged() {
		Cursor c = MuzApplication.getInstance().getContentResolver().query(
				DbContract.CachedTable.cachedUri,
				new String[]{"aid", "ownerid", "path"}, // columns
				null,
				null,
				null);

		// On an empty result the adapter keeps its previous map, but the list is still redrawn
		// below.
		if (!CursorUtils.isEmpty(c)) {
			adapter.loadCache(c);
		}
		CursorUtils.closeCursor(c);

		adapter.notifyDataSetChanged();
	}
}
