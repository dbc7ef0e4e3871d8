/*
 * Carries a spinner entry's playlist id, which is -1 for the "All" entry.
 */
package com.braralio.adapter;

public class SpinnerItem {

	final PlaylistSpinnerAdapter adapter;
	
	public int id;
	
	public SpinnerItem(PlaylistSpinnerAdapter aAdapter){
		adapter = aAdapter;
	}
}
