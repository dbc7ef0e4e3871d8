/*
 * Keeps the progress bars of the visible chart rows in step with the player. On each change it
 * reads the current track's ids, progress and duration from the player progress URI and converts
 * milliseconds to seconds. It then walks the list's child views: the row whose track matches both
 * ids shows a bar set to the progress, and every other row hides its bar.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.MuzApplication;
import com.braralio.adapter.AudioItemHolder;
import com.braralio.util.CursorUtils;

class ChartProgressObserver extends ContentUriObserver {
	final ChartFragment fragment;

	ChartProgressObserver(ChartFragment chartFragment, Handler handler) {
		super(handler);
		fragment = chartFragment;
	}

	@Override
	public void onContentChanged() {
		ContentResolver cr = MuzApplication.getInstance()
				.getApplicationContext().getContentResolver();
		String[] cols = { "progress", "duration", "aid", "ownerid" };
		Cursor c = cr.query(PlayerTable.playerProgressUri, cols, null, null,
				null);
		// An empty result keeps both ids at 0 and the duration at 1.
		long progress = 0, aid = 0, ownerid = 0, duration = 1;
		if (!CursorUtils.isEmpty(c)) {
			aid = c.getLong(c.getColumnIndex("aid"));
			ownerid = c
					.getLong(c.getColumnIndex("ownerid"));
			duration = c
					.getLong(c.getColumnIndex("duration")) / 1000;
			progress = c
					.getLong(c.getColumnIndex("progress")) / 1000;
		}
		CursorUtils.closeCursor(c);
		ListView lv = fragment.resultsList;
		// No list exists before onCreateView binds it.
		if (lv == null) {
			return;
		}
		if (lv != null) {
			int cc = lv.getChildCount();
			for (int count = 0; count < cc; count++) {
				View view = lv.getChildAt(count);
				Object tag = view.getTag();
				if (tag != null && tag instanceof AudioItemHolder) {
					AudioItemHolder holder = (AudioItemHolder) tag;
					if (holder.audio.audioId == aid
							&& holder.audio.ownerId == ownerid) {
						// The matching holder records the playing ids.
						holder.audioId = holder.audio.audioId;
						holder.ownerId = holder.audio.ownerId;
						// Each property is set only when it differs, so an unchanged tick does no
						// view work. A duration of 180000 and progress of 90000 give a max of 180
						// and a position of 90.
						if (holder.progressBar.getVisibility() != View.VISIBLE) {
							holder.progressBar.setVisibility(View.VISIBLE);
						}
						if (holder.progressBar.getMax() != duration) {
							holder.progressBar.setMax((int) duration);
						}
						if (holder.progressBar.getProgress() != progress) {
							holder.progressBar.setProgress((int) progress);
						}
					} else {
						if (holder.progressBar.getVisibility() != View.INVISIBLE) {
							holder.progressBar.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
		return;
	}
}
