/*
 * Appends a batch to the only group and adds one false flag per new item, so checkedFlags stays as
 * long as the group, then refreshes the list.
 */
package com.braralio.adapter;

import java.util.List;

class AllUpdater implements Runnable {

	final AllAdapter owner;
	
	final List items;

	AllUpdater(AllAdapter aAdapter, List aItems){
		owner = aAdapter;
		
		items = aItems;
	}

	public void run() {
		
		List groupItems = (List)owner.groups.get(0);
		
		//Add items to group
		groupItems.addAll(items);
		
		List checkedFlags = (List)owner.checkedFlags.get(0);
		int size = items.size();
		for(int i = 0; i < size; ++i){
			checkedFlags.add(false);
		}
		
		owner.notifyDataSetChanged();
	}
}
