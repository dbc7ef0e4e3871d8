package com.braralio.adapter;

import java.util.List;

/**
 * Pairs an album with its audio items.
 */
public class AlbumsGroupItem {
	
	//Group item
	public com.app.model.Album group;
	
	//List of audio items of the album
	public List items;
}
