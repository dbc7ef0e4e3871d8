/*
 * Shows friends as a grid of square cells whose side is computed from the screen width, reusing
 * the item list and filtering of FriendsAdapter. Each cell gets a placeholder avatar that the
 * image loader then replaces with the friend's cover.
 */
package com.braralio.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.loader.ImageLoader;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.core.ListItem;

import java.util.List;

public class FriendGridAdapter extends FriendsAdapter {

	private static boolean firstLayout = true;

	/**
	 * Builds on the other adapter's allItems list, so both start from the same items.
	 */
	public FriendGridAdapter(FriendsAdapter other, ImageLoader imageLoader) {
		super(other.allItems, imageLoader);
	}

	public FriendGridAdapter(List items, ImageLoader imageLoader) {
		super(items, imageLoader);
	}

	/**
	 * Fits as many item-plus-spacing slots as the screen allows, then spreads the leftover width,
	 * less the gaps between columns, evenly over the columns. Example: width 1080, item 300,
	 * spacing 20 gives 3 columns and 180 leftover, so (180 - 40) / 3 = 46 extra and a side of 346.
	 */
	private int computeColumnWidth() {
		Context context = MuzApplication.getInstance();
		float itemWidth = context.getResources().getDimension(R.dimen.friends_grid_item_size);
		float threshold = context.getResources().getDimension(R.dimen.friends_grid_spacing);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics out = new DisplayMetrics();
		display.getMetrics(out);
		int width = out.widthPixels;
		int numColumns = width / ((int) itemWidth + (int) threshold);

		int extraSpaces = width - (numColumns * (int) itemWidth);
		int extraSpacePerColumn = (extraSpaces - (int) (threshold * (numColumns - 1))) / numColumns;
		return (int) itemWidth + extraSpacePerColumn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inherited lock is held while the row reads filteredItems and is released before
		// returning.
		lock.lock();
		View view = convertView;
		FriendViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) MuzApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.friend_grid_item, null);
			holder = new FriendViewHolder();

			holder.nameView = (TextView) view.findViewById(R.id.friend_name);
			holder.avatar = (ImageView) view.findViewById(R.id.itemcover);

			view.setTag(holder);
		}

		int width = computeColumnWidth();
		view.setLayoutParams(new AbsListView.LayoutParams(width, width));

		holder = (FriendViewHolder) view.getTag();
		holder.user = (ListItem) super.filteredItems.get(position);
		holder.nameView.setText(holder.user.title);
		holder.avatar.setImageResource(R.drawable.user_placeholder_profile);
		imageLoader.display(holder.user.coverUrl, holder.avatar, null);

		lock.unlock();

		return view;
	}

}
