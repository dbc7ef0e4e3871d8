/*
 * Feeds a playlist spinner from a cursor of _id and name rows, with an extra "All" entry at
 * position 0. Every position method shifts by one: position 0 is built here, and position n goes
 * to CursorAdapter as row n - 1. getItem and getItemId report -1 for "All", which keeps it apart
 * from real playlist ids.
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

public class PlaylistSpinnerAdapter extends CursorAdapter{

	public PlaylistSpinnerAdapter(Context aContext, Cursor aCursor, boolean aAutoRequery) {
		super(aContext, aCursor, aAutoRequery);
	}

	private View createSpinnerView(ViewGroup aParent){
		SpinnerViewHolder holder = new SpinnerViewHolder(this);
		
		View view = LayoutInflater.from(aParent.getContext()).inflate(R.layout.playlist_spinner_choice_item, null);
		holder.label = (TextView)view.findViewById(R.id.plist_spinner_choice_name);
		
		view.setTag(holder);
		
		return view;
	}
	
	private View createDropDownView(ViewGroup aParent){
		SpinnerViewHolder holder = new SpinnerViewHolder(this);
		
		View view = LayoutInflater.from(aParent.getContext()).inflate(R.layout.playlist_choice_spinner_drop_down_item, null);
		holder.label = (TextView)view.findViewById(R.id.playlist_choice_spinner_drop_down_text_view);
		
		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		SpinnerViewHolder holder = (SpinnerViewHolder)aView.getTag();
		
		String name = aCursor.getString(aCursor.getColumnIndex("name")); 
		holder.label.setText(name);
	}

	@Override
	public int getCount() {
		// One more than the cursor's rows, for the "All" entry; with 3 playlists the spinner shows
		// 4 entries.
		return super.getCount() + 1;
	}

	@Override
	public View getDropDownView(int aPosition, View aConvertView, ViewGroup aParent) {
		View view = aConvertView;
		
		// Position 0 has no cursor row, so it is built and labelled here instead of through
		// newDropDownView and bindView.
		if(aPosition == 0){
			// Any convert view passed here carries a SpinnerViewHolder tag, because both view
			// builders set one.
			if(view == null){
				view = createDropDownView(aParent);
			}
			SpinnerViewHolder holder = (SpinnerViewHolder)view.getTag();
			
			holder.label.setText("All");
		}else{
			// Shifted back by one: spinner position 2 binds cursor row 1.
			view = super.getDropDownView(aPosition - 1, view, aParent);
		}
		
		return view;
	}

	@Override
	public Object getItem(int aPosition) {
		SpinnerItem item = new SpinnerItem(this);
		
		if(aPosition == 0){
			// -1 marks "All"; every other id comes from the row's _id.
			item.id = -1;
		}else{
			Cursor cursor = (Cursor)super.getItem(aPosition - 1);
			item.id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		
		return item;
	}

	/**
	 * Shifted as getItem: "All" is -1, position 1 the first row's _id.
	 */
	@Override
	public long getItemId(int aPosition) {
		return aPosition == 0 ? -1 : super.getItemId(aPosition - 1);
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
		View view = aConvertView;
		
		if(aPosition == 0){
			if(view == null){
				view = createSpinnerView(aParent);
			}
			SpinnerViewHolder holder = (SpinnerViewHolder)view.getTag();
			
			holder.label.setText("All");
		}else{
			// Same shift as the drop-down: position n shows cursor row n - 1 through newView and
			// bindView.
			view = super.getView(aPosition - 1, view, aParent);
		}
		
		return view;
	}

	/**
	 * CursorAdapter calls this for shifted drop-down positions, so those rows use the drop-down
	 * layout like the "All" entry does.
	 */
	@Override
	public View newDropDownView(Context aContext, Cursor aCursor, ViewGroup aParent) {
		View view = createDropDownView(aParent);
		
		return view;
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aParent) {
		View view = createSpinnerView(aParent);
		
		return view;
	}
}
