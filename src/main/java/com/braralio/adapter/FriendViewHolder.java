/*
 * Holds a friend row's name and avatar views, plus the ListItem currently bound to that row.
 */
package com.braralio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.braralio.core.ListItem;

public class FriendViewHolder
{
	public TextView nameView;
	
	public ImageView avatar;
	
	public ListItem user;
}
