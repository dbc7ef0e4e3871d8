package com.braralio.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class used for updating wall list view
 * with newly loaded groups
 *
 */
class WallUpdater implements Runnable {
	
	final WallAdapter owner;
	
	final List items;
	
	WallUpdater(WallAdapter aAdapter, List aItems){
		owner = aAdapter;
		
		items = aItems;
	}
	
	/**
	 * Adds each post as a new group, with the post, its items and the flags kept at the same index
	 * in the three lists.
	 */
	public void run(){
		
		List groupItems = items;
		
		int size = groupItems.size();
		for(int i = 0; i < size; ++i){
			WallGroupItem groupItem = (WallGroupItem)groupItems.get(i);
			
			//Create new array list for storing check flags
			List list = new ArrayList();
			// One unchecked flag per audio item of the post.
			int listSize = groupItem.items.size();
			for(int j = 0; j < listSize; ++j){
				list.add(false);
			}
			
			owner.groups.add(groupItem.items);
			owner.posts.add(groupItem.group);
			//add checked flags
			owner.checkedFlags.add(list);
		}
		
		owner.notifyDataSetChanged();
	}
}
