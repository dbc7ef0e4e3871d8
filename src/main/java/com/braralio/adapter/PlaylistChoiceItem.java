/*
 * Wraps a playlist row's _id as returned by PlaylistChoiceAdapter.getItem.
 */
package com.braralio.adapter;

public class PlaylistChoiceItem {

	final PlaylistChoiceAdapter adapter;
	
	public int id;
	
	public PlaylistChoiceItem(PlaylistChoiceAdapter aAdapter){
		adapter = aAdapter;
	}
}
