/*
 * Binds rows of a cursor over cached audio to list rows, and turns a position into an AudioItem
 * for the selection callback. newView inflates a row and stores its widgets in a ViewHolder set as
 * the view's tag. bindView fills that holder from the aid, artist, title, path, duration, ownerid
 * and coverpath columns. It also builds a Track for the holder and loads the cover through the
 * application's ImageLoader.
 */
package com.braralio.audiolist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.loader.ImageLoader;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.services.background.Track;

class CachedAudioAdapter extends CursorAdapter {

    final CachedListFragment owner;

    private ImageLoader imageLoader = MuzApplication.getInstance().getImageLoader();

    /**
     * Instantiates a new cached audio adapter.
     *
     * @param owner   the owner fragment
     * @param context the context
     * @param c       the cursor
     */
    public CachedAudioAdapter(CachedListFragment owner, Context context, Cursor c) {

        // The third argument turns on autoRequery, so the cursor is requeried when its content
        // changes.
        super(context, c, true);

        this.owner = owner;
    }


    /* (non-Javadoc)
     * @see android.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();
        long aid = cursor.getLong(cursor.getColumnIndex("aid"));
        holder.audioId = aid;
        String artist = cursor.getString(cursor.getColumnIndex("artist"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String path = cursor.getString(cursor.getColumnIndex("path"));

        holder.titleView.setText(title);
        holder.artistView.setText(artist);
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));

        // Duration is in seconds and shown as m:ss. Example: 185 gives "3:05" and 3605 gives
        // "60:05", since minutes never roll into hours.
        holder.durationView.setText(duration / 60 + ":" + (duration % 60 < 10 ? "0" : "") + duration % 60);

        Track track = new Track();
        track.trackId = holder.audioId;
        track.ownerId = cursor.getLong(cursor.getColumnIndex("ownerid"));
        track.title = cursor.getString(cursor.getColumnIndex("title"));
        track.artist = cursor.getString(cursor.getColumnIndex("artist"));
        String coverpath = cursor.getString(cursor.getColumnIndex("coverpath"));

        track.coverPath = coverpath;
        track.duration = duration;
        track.path = path;
        track.cached = true;
        holder.track = track;
        holder.progressBar.setProgress(0);

        // The progress bar shows only when this track matches the holder's playing audio and owner
        // ids. A new holder starts both ids at 0.
        if (track.trackId == holder.playingAudioId && track.ownerId == holder.playingOwnerId) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        // Any pending load for this recycled image view is cancelled first, so an older row's
        // cover cannot land here after the placeholder is set.
        imageLoader.cancel(holder.coverView);
        holder.coverView.setImageResource(R.drawable.nocover);
        if (coverpath != null) {
            imageLoader.display(coverpath, holder.coverView, null);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.CursorAdapter#getItem(int)
     */
    @Override
    public Object getItem(int pos) {
        // Positions at or past the count return null, and the selection callback skips nulls.
        if (pos >= getCount())
            return null;

        Cursor cursor = (Cursor) super.getItem(pos);
        if (cursor == null)
            return null;

        AudioItem item = new AudioItem(owner);
        item.audioId = cursor.getLong(cursor.getColumnIndex("aid"));
        // The rowId comes from _id and is what the playlist action collects.
        item.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
        item.path = cursor.getString(cursor.getColumnIndex("path"));
        item.title = cursor.getString(cursor.getColumnIndex("title"));

        return item;
    }

    /* (non-Javadoc)
     * @see android.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View rowView = owner.getActivity().getLayoutInflater()
                .inflate(R.layout.audio_cached_list_item, null);
        ViewHolder holder = new ViewHolder(owner);
        holder.titleView = (TextView) rowView.findViewById(R.id.cached_item_title);
        holder.coverView = (ImageView) rowView.findViewById(R.id.itemcover);
        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.play_progress);
        holder.artistView = (TextView) rowView.findViewById(R.id.cached_item_artist);
        holder.durationView = (TextView) rowView.findViewById(R.id.cached_item_duration);
        // bindView reads this tag back, so every row must come from newView.
        rowView.setTag(holder);

        return rowView;
    }

}
