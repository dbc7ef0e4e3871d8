/*
 * Shows a fixed string array in a spinner, one entry per element. getItem and getItemId both
 * return the position, so callers index the array themselves.
 */
package com.braralio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralio.R;

public class StringSpinnerAdapter extends BaseAdapter {
	
	private final String[] items;

	public StringSpinnerAdapter(String[] aItems) {
		items = aItems;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getDropDownView(int aPosition, View aConvertView, ViewGroup aParent) {
		
		// A new view is inflated on every call, and the convert view is not reused.
		View view = LayoutInflater.from(aParent.getContext()).inflate(R.layout.spinner_drop_down_item, null);
		TextView tView = (TextView)view.findViewById(R.id.spinner_text_view);
		tView.setText(items[aPosition]);
		
		return view;
	}

	@Override
	public Object getItem(int aPosition) {
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
		// The cast requires the root of the spinner_item layout to be a TextView.
		View view = LayoutInflater.from(aParent.getContext()).inflate(R.layout.spinner_item, null);
		TextView tView = (TextView)view;
		
		tView.setText(items[aPosition]);
		
		return view;
	}

}
