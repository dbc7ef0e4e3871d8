package com.braralio.adapter;

import java.util.List;

/**
 * Pairs a wall post with its audio items.
 */
public class WallGroupItem {
	
	//Group item
	public com.app.model.WallPost group;
	
	//List of audio items of the post
	public List items;
}
