/*
 * Adds the batch to group 0 and the same number of false flags to that group's flag list, keeping
 * both lists the same length, then refreshes.
 */
package com.braralio.adapter;

import java.util.List;

class RecommendationsUpdater implements Runnable {

	final RecommendationsAdapter owner;
	
	final List items;

	RecommendationsUpdater(RecommendationsAdapter aAdapter, List aItems){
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
