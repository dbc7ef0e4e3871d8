/*
 * Runs on the adapter's Handler and appends each loaded AlbumsGroupItem as a group, its album, and
 * an all-false flag list of the same length, which keeps the three lists index-aligned.
 */
package com.braralio.adapter;

import java.util.ArrayList;
import java.util.List;

class AlbumsUpdater implements Runnable {

	final AlbumsAdapter owner;

	final List items;

	AlbumsUpdater(AlbumsAdapter aAdapter, List aItems){
		owner = aAdapter;

		items = aItems;
	}

	public void run(){
		
		List groupItems = items;

		int size = groupItems.size();
		for(int i = 0; i < size; ++i){
			AlbumsGroupItem groupItem = (AlbumsGroupItem)groupItems.get(i);

			//Create new array list for storing check flags
			List list = new ArrayList();
			int listSize = groupItem.items.size();
			for(int j = 0; j < listSize; ++j){
				list.add(false);
			}

			owner.groups.add(groupItem.items);
			owner.albums.add(groupItem.group);
			//add checked flags
			owner.checkedFlags.add(list);
		}
		
		// Refreshes once after the whole batch rather than once per group.
		owner.notifyDataSetChanged();
	}

}
