package com.braralio.adapter;

import android.view.View;

import java.util.List;

/**
 * Toggles every item flag in the group whose index is in the clicked view's tag.
 */
class AlbumsCheckListener implements View.OnClickListener{
	
	final AlbumsAdapter owner;

	AlbumsCheckListener(AlbumsAdapter aAdapter){
		owner = aAdapter;
	}

	/**
	 * The new value is the inverse of the first flag, so a mixed group becomes all one state; an
	 * empty group throws on get(0).
	 */
	public void onClick(View v) {
		
		//Get index of the clicked group
		Integer index = (Integer)v.getTag();
		
		//Get a list of flags for items in this group 
		List checkList = (List)owner.checkedFlags.get(index);
		//Select the opposite value of the first group element (whether it is checked or not)
		Boolean value = !(Boolean) checkList.get(0);
		
		int size = checkList.size();
		for(int i = 0; i < size; ++i){
			//Set every flag to the inverted value
			checkList.set(i, value);
		}
		
		owner.notifyDataSetChanged();
	}

}
