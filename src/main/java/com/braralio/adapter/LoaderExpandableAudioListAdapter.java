/*
 * Base adapter for expandable lists of audio tracks grouped into lists, keeping a parallel list of
 * checked flags per group and a map of locally cached files. A content observer registered at
 * construction refills that map from the cached-tracks table and redraws, so rows can show a
 * cached badge and cached tracks stay uncheckable. It also converts between flat list positions
 * and group/child pairs, counting each group header as one position and the children only of
 * expanded groups. Subclasses feed data through bindData.
 */
package com.braralio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.model.AudioTrack;
import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.cover.CoverLoader;
import com.braralio.view.GroupExpandChecker;
import com.braralio.view.SelectableExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LoaderExpandableAudioListAdapter extends SelectableExpandableAdapter {

	protected boolean loaded = false;

	protected List groups;
	/**
	 * One list of Boolean per group, each the same length as its group; code that adds tracks must
	 * add flags too.
	 */
	protected List checkedFlags;
	/**
	 * Track id mapped to a Pair of owner id and file path; null until the first load, guarded by
	 * cacheLock.
	 */
	private HashMap cachedPaths;
	private CoverLoader imageLoader;

	private Object cacheLock = new Object();
	private ContentUriObserver cacheObserver = new CacheCursorObserver(this, new Handler());

	public abstract void bindData(Object object); // should call notifyDataSetChanged()

	public LoaderExpandableAudioListAdapter(List items, CoverLoader loader) {
		this.groups = items;
		this.imageLoader = loader;
		// The observer is registered and then run once by hand, so the cache map is filled before
		// any row is drawn.
		cacheObserver.register(MuzApplication.getInstance(), DbContract.CachedTable.cachedUri, false);
		cacheObserver.onContentChanged();

		checkedFlags = new ArrayList();
		for (int i = 0; i < items.size(); i++) { // по всем группам
			int size = ((List) items.get(i)).size();
			List checked = new ArrayList();
			for (int j = 0; j < size; j++) { // по всем элементам группы
				checked.add(Boolean.FALSE);
			}
			checkedFlags.add(checked);
		}
	}

	/**
	 * Rebuilds the map from scratch. It expects the cursor already on a data row: the loop stores
	 * each row before the last and moves on, and the last row is stored after the loop, since
	 * isLast stops the loop before reading it. A later row with the same id overwrites an earlier
	 * one.
	 */
	void loadCache(Cursor c) {
		synchronized (cacheLock) {
			cachedPaths = new HashMap();
			while (true) {
				long id;
				long ownerId;
				String path;
				if (!c.isLast()) {
					id = c.getLong(c.getColumnIndex("aid"));
					ownerId = c.getLong(c.getColumnIndex("ownerid"));
					path = c.getString(c.getColumnIndex("path"));
					cachedPaths.put(id, new Pair(ownerId, path));
					c.moveToNext();
				} else {
					break;
				}
			}
			long id = c.getLong(c.getColumnIndex("aid"));
			long ownerId = c.getLong(c.getColumnIndex("ownerid"));
			String path = c.getString(c.getColumnIndex("path"));
			cachedPaths.put(id, new Pair(ownerId, path));
		}
	}

	private void updateCachedBadge(View view, int groupPosition, int childPosition) {
		if (isCached(groupPosition, childPosition))
			view.findViewById(R.id.cached).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.cached).setVisibility(View.GONE);
	}

	/**
	 * Проверяет, закэширован ли трек
	 *
	 * @return true если закэширован, false - если нет
	 */
	private boolean isCached(int groupPosition, int childPosition) {
		boolean result = false;
		// Before the first load the map is null and every track reads as not cached; out-of-range
		// positions also give false.
		if (cachedPaths != null) {
			synchronized (cacheLock) {
				if (groupPosition >= 0 && childPosition >= 0 &&
						(groupPosition < groups.size()) &&
						(childPosition < ((List) groups.get(groupPosition)).size())) {
					AudioTrack audioItem = (AudioTrack) ((List) groups.get(groupPosition)).get(childPosition);
					Pair<Long, String> value = (Pair) cachedPaths.get(audioItem.id);
					// Matching id alone is not enough; the stored owner id must equal the track's
					// owner.
					if (value != null && value.first == audioItem.ownerId) { // файл есть в кэше
						result = true;

					}
				}
			}
		}
		return result;
	}

	@Override
	public int getFlatPosition(int viewadapterGroup, int viewadapterChild, GroupExpandChecker groupExpandChecker) {
		// Each earlier group adds one for its header plus its size if expanded, then one more for
		// the target header, plus the child index if the target group is expanded. Example: groups
		// of 3 and 2, both expanded, group 1 child 0 gives 1 + 3 + 1 + 0 = 5.
		int result = 0;
		for (int i = 0; i < viewadapterGroup; i++) {
			result++;
			if (groupExpandChecker.isGroupExpanded(i))
				result += ((List) groups.get(i)).size();
		}
		result++;
		if (groupExpandChecker.isGroupExpanded(viewadapterGroup)) {
			result += viewadapterChild;
		}
		return result;
	}

	@Override
	public Pair getPairForPosition(int flatPosition, GroupExpandChecker groupExpandChecker) {
		int viewadapterFlatPosition;
		int viewadapterGroup;
		int viewadapterChild;

		// Walks the groups keeping the flat index of the current header; a position inside an
		// expanded group yields the child index, while a header or a collapsed group yields null.
		// Example: sizes 3 and 2, both expanded, position 5: header 1 sits at 4, so child 5 - 4 -
		// 1 = 0; position 4 gives child -1 and so null.
		viewadapterFlatPosition = -1;
		boolean bSetCurrentTrack = false;
		viewadapterGroup = 0;
		viewadapterChild = 0;
		for (int i = 0; i < groups.size() && !bSetCurrentTrack; i++) {
			viewadapterFlatPosition++;
			if (viewadapterFlatPosition > flatPosition) {
				viewadapterGroup = i;
				break;
			}
			if (groupExpandChecker.isGroupExpanded(i)) {
				if (((List) groups.get(i)).size() + viewadapterFlatPosition >= flatPosition) {
					bSetCurrentTrack = true;
					viewadapterGroup = i;
					viewadapterChild = flatPosition - viewadapterFlatPosition - 1;
				} else
					viewadapterFlatPosition += ((List) groups.get(i)).size();
			}
		}
		if (bSetCurrentTrack && viewadapterGroup >= 0 && viewadapterChild >= 0) {
			return new Pair(viewadapterGroup, viewadapterChild);
		} else {
			return null;
		}
	}

	/**
	 * Copies the outer list and each group list, but the tracks themselves are shared with this
	 * adapter.
	 */
	public List getGroupsCopy() {
		List newList = new ArrayList();
		for (int i = 0; i < groups.size(); i++) {
			newList.add(new ArrayList((List)groups.get(i)));
		}
		return newList;
	}

	@Override
	public void setPositionChecked(int flatPosition, boolean value, GroupExpandChecker groupExpandChecker) {
		Pair pair = getPairForPosition(flatPosition, groupExpandChecker);
		if (pair != null) {
			Log.v("LoaderExpandableAudioListAdapter", "urraaa " + pair.first + ":" + pair.second);
		}
	}

	@Override
	public boolean isChildCheckable(int groupPosition, int childPosition) {
		// Cached tracks cannot be checked.
		return !isCached(groupPosition, childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for indexes past the end instead of throwing.
		return (groupPosition >= groups.size() || childPosition >= ((List) groups.get(groupPosition)).size()) ? null : ((List) groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AudioItemHolder holder;
		if (convertView == null) { // It's a new view that we need to create, include our layout into it
			LayoutInflater inflater = (LayoutInflater) MuzApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.audio_list_item, null);
			holder = new AudioItemHolder();
			holder.artistView = (TextView) convertView.findViewById(R.id.result_item_artist);
			holder.titleView = (TextView) convertView.findViewById(R.id.result_item_title);
			holder.durationView = (TextView) convertView.findViewById(R.id.result_item_duration);
			holder.addedDateView = (TextView) convertView.findViewById(R.id.result_item_added_date);
			holder.addedUserView = (TextView) convertView.findViewById(R.id.result_item_added_user);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.play_web_progress);
			holder.coverView = (ImageView) convertView.findViewById(R.id.itemcover);

			convertView.setTag(holder);
		}

		// The badge is refreshed on every bind because a recycled row may carry the previous
		// track's state.
		updateCachedBadge(convertView, groupPosition, childPosition);

		List groupItem = (List) groups.get(groupPosition);

		holder = (AudioItemHolder) convertView.getTag();
		holder.audio = (AudioTrack) groupItem.get(childPosition);
		// Progress is reset for the same reason, so a reused row never shows an old track's
		// progress.
		holder.progressBar.setVisibility(View.INVISIBLE);
		holder.progressBar.setProgress(0);

		// Setting all values in listview
		String artist = ((AudioTrack) groupItem.get(childPosition)).artist;
		String title = ((AudioTrack) groupItem.get(childPosition)).title;
		holder.artistView.setText(artist);
		holder.titleView.setText(title);
		long duration = ((AudioTrack) groupItem.get(childPosition)).duration;
		// Duration is split by 60 into minutes and a zero-padded remainder: 125 becomes 2:05.
		String durStr = String.valueOf(duration / 60) + ":" + ((duration % 60 < 10) ? "0" : "")
				+ String.valueOf(duration % 60);

		holder.durationView.setText(durStr);

		convertView.setTag(1564984655, holder.audio);
		Object tag = holder.coverView.getTag(R.id.tag_audioid);
		boolean loaded = false;
		// The cover view's tag under tag_audioid is compared with this track's id truncated to
		// int; a match means the cover is already there, so the placeholder and reload are
		// skipped.
		if (tag != null) {
			if ((Integer) tag == (int) ((AudioTrack) groupItem.get(childPosition)).id) {
				loaded = true; // обложка уже загружена
			}
		}
		if (!loaded) {
			// обложка
			holder.coverView.setImageResource(R.drawable.nocover);
			imageLoader.load(holder.coverView, title, artist, (int) ((AudioTrack) groupItem.get(childPosition)).id);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and only the group's item count is filled in.
		LayoutInflater inflater = ((LayoutInflater) MuzApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View rowView = inflater.inflate(R.layout.def_group_item, null);
		TextView countView = (TextView) rowView.findViewById(R.id.def_group_items_count_text);
		countView.setText("" + ((List) groups.get(groupPosition)).size());
		return rowView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		try {
			cacheObserver.unregister(MuzApplication.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
