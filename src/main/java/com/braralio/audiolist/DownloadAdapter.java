/*
 * Binds rows of a downloads cursor to list items showing artist, title, duration and download
 * progress. newView inflates the item layout and stores an AudioLoadingViewHolder in the view's
 * tag. bindView fills that holder from the current row, including the aid, and getItem returns a
 * row's aid in place of the cursor.
 */
package com.braralio.audiolist;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braralio.R;

class DownloadAdapter extends CursorAdapter {
	final AudioLoadingFragment host;
	final Context context;

	public DownloadAdapter(AudioLoadingFragment frag, Context context, Cursor c) {
		super(context, c);
		host = frag;
		this.context = context;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		AudioLoadingViewHolder holder = (AudioLoadingViewHolder) v.getTag();
		holder.artistView.setText(c.getString(c
				.getColumnIndex("artist")));
		holder.titleView.setText(c
				.getString(c.getColumnIndex("title")));
		long dur = c
				.getLong(c.getColumnIndex("duration"));
		// Seconds become m:ss with a zero pad, so 185 shows as 3:05 and 62 as 1:02.
		holder.statusView.setText(dur / 60 + ":"
				+ (dur % 60 < 10 ? "0" : "") + dur % 60);
		holder.progressBar.setMax(99);
		long downloaded = c.getLong(c
				.getColumnIndex("downloaded"));
		long length = c.getLong(c
				.getColumnIndex("length"));
		// Percent of the length already downloaded: 512 of 2048 gives 25. The bar's max is 99.
		holder.progressBar.setProgress((int) (downloaded * 100.0 / length));
		holder.aid = c.getLong(c
				.getColumnIndex("aid"));
	}

	@Override
	public Object getItem(int position) {
		final Number result;
		// Positions past the end give null. A null cursor from the superclass gives Integer 0, and
		// otherwise the result is the aid as a Long, hence the Number type.
		if (position >= getCount()) {
			result = null;
		} else {
			Cursor c = (Cursor) super.getItem(position);
			result = c != null ? (Number) Long.valueOf(c.getLong(c
					.getColumnIndex("aid"))) : Integer
					.valueOf(0);
		}
		return result;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.download_audio_list_item, null);
		AudioLoadingViewHolder holder = new AudioLoadingViewHolder(host);
		holder.artistView = (TextView) v
				.findViewById(R.id.download_item_artist);
		holder.titleView = (TextView) v.findViewById(R.id.download_item_title);
		holder.statusView = (TextView) v
				.findViewById(R.id.download_item_duration);
		holder.progressBar = (ProgressBar) v
				.findViewById(R.id.download_progress_load);
		v.setTag(holder);
		return v;
	}

	private View.OnClickListener deleteListener = new DeleteClickListener(this);
}
