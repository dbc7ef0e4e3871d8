/*
 * Lists friends from allItems but shows only filteredItems; filter rebuilds that list by
 * case-insensitive title match, and resetFilter restores it to the full list. A ReentrantLock
 * guards filteredItems in filter, resetFilter, getCount and getView, so a filter running on
 * another thread cannot swap the list during a read. Each row shows the title, sets a placeholder,
 * then loads coverUrl into the avatar through ImageLoader.
 */
package com.braralio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.loader.ImageLoader;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.core.ListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FriendsAdapter extends BaseAdapter
{
	protected ArrayList filteredItems;
	
	protected ArrayList allItems;
	
	protected ImageLoader imageLoader;
	
	protected Lock lock;

	public FriendsAdapter(ImageLoader loader)
	{
		imageLoader = loader;
		
		lock = new ReentrantLock();
		
		allItems = new ArrayList();
		
		allItems = new ArrayList();
		
		filteredItems = new ArrayList();
	}
	

	/**
	 * Both lists get the same initial items, so the list starts unfiltered.
	 */
	public FriendsAdapter(List items, ImageLoader loader)
	{
		this(loader);
		
		allItems.addAll(items);
		
		filteredItems.addAll(items);
	}
	
	public void resetFilter(){
		lock.lock();
		
		filteredItems.clear();
		filteredItems.addAll(allItems);
		
		lock.unlock();
	}
	
	public void filter(String str)
	{
		lock.lock();
		
		filteredItems.clear();
		
		Iterator iterator = allItems.iterator();
		while (iterator.hasNext()) {
			ListItem item = (ListItem) iterator.next();
			// Lower-casing both sides makes the match case-insensitive; for example, "ann" matches
			// "Anna". An empty string matches every title.
			if (item.title.toLowerCase().contains(str.toLowerCase()))
				filteredItems.add(item);
		}
		
		lock.unlock();
	}
	
	public ArrayList getAllItems(){
		// Returns a shallow copy, so callers can't resize allItems, but the ListItem objects are
		// shared.
		return (ArrayList)allItems.clone();
	}

	public int getCount()
	{
		lock.lock();
		
		int size = filteredItems.size();
		
		lock.unlock();
		
		return size;
	}

	/**
	 * Returns the position itself, not the ListItem.
	 */
	public Object getItem(int i)
	{
		return i;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int aPosition, View aConvertView, ViewGroup aParent)
	{
		
		lock.lock();
		
		View vi = aConvertView;
		if(vi == null)
		{
			LayoutInflater inflater = (LayoutInflater)MuzApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.friend_list_item, null);
			
			FriendViewHolder holder = new FriendViewHolder();
			holder.nameView = (TextView)vi.findViewById(R.id.friend_name);
			holder.avatar = (ImageView)vi.findViewById(R.id.itemcover);
			
			vi.setTag(holder);
		}
		
		FriendViewHolder holder = (FriendViewHolder)vi.getTag();
		
		holder.user = (ListItem) filteredItems.get(aPosition);
		
		holder.nameView.setText(holder.user.title);
		
		// The placeholder is set first so a recycled view doesn't show the previous friend's
		// avatar while the image loads.
		holder.avatar.setImageResource(R.drawable.user_placeholder_profile);
        imageLoader.display(holder.user.coverUrl, holder.avatar, null);

		
		lock.unlock();
		

		return vi;
	}


}
