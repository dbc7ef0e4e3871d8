/*
 * Binds playlist rows from a cursor with _id and name columns; each row shows the name and a
 * remove button. newView builds the view and its PlaylistChoiceViewHolder. bindView fills the
 * holder's id and name and attaches a RemovePlaylistClickListener that deletes by that id. getItem
 * wraps the row's _id in a PlaylistChoiceItem instead of returning the cursor.
 */
package com.braralio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.braralio.R;

public class PlaylistChoiceAdapter extends CursorAdapter {

	public PlaylistChoiceAdapter(Context aContext, Cursor aC, boolean aAutoRequery) {
		super(aContext, aC, aAutoRequery);
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		PlaylistChoiceViewHolder holder = (PlaylistChoiceViewHolder)aView.getTag();
		
		// The id is stored on the holder because the remove listener reads it at click time; a
		// recycled view receives the new row's id here.
		holder.id = aCursor.getInt(aCursor.getColumnIndex("_id"));
		String name = aCursor.getString(aCursor.getColumnIndex("name"));
		holder.nameView.setText(name);
		
		//Add click listener for remove button
		holder.removeButton.setOnClickListener(new RemovePlaylistClickListener(this, aContext, holder));
	}

	@Override
	public Object getItem(int aPosition) {
		PlaylistChoiceItem item = new PlaylistChoiceItem(this);
		// CursorAdapter's getItem moves the cursor to that position and returns it.
		Cursor cursor = (Cursor)super.getItem(aPosition);
		item.id = cursor.getInt(cursor.getColumnIndex("_id"));
		
		return item;
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aParent) {
		PlaylistChoiceViewHolder holder = new PlaylistChoiceViewHolder(this);
		
		View view = LayoutInflater.from(aParent.getContext()).inflate(R.layout.playlistchoice_item, null);
		
		holder.nameView = (TextView)view.findViewById(R.id.plistchoice_name);
		holder.removeButton = view.findViewById(R.id.plistchoice_remove);
		
		view.setTag(holder);
		
		return view;
	}

}
