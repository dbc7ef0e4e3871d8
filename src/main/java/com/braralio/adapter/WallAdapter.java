/*
 * Shows wall posts as expandable groups whose headers carry the post text, the item count and a
 * check control. bindData posts each batch to a Handler as a WallUpdater, which appends groups,
 * posts and check flags together. One WallGroupCheckListener serves every header and finds the
 * clicked group through the tag set on the check view.
 */
package com.braralio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.cover.CoverLoader;

import java.util.List;

/**
 * Expandable list with one group per wall post; posts holds the WallPost objects parallel to
 * groups.
 */
public class WallAdapter extends LoaderExpandableAudioListAdapter {

	List posts;

	private View.OnClickListener clickListener; 

	private Handler handler;

	@Override
	public void bindData(Object aData) {
		

		List data = (List)aData;

		appendItems(data);
	}

	public void appendItems(List items) {

		handler.post(new WallUpdater(this, items));
	}

	public WallAdapter(List aGroups, List aPosts, CoverLoader aCoverLoader)
	{
		super(aGroups, aCoverLoader);

		clickListener = new  WallGroupCheckListener(this);

		posts = aPosts;

		// Bound to the constructing thread's Looper, so the updaters run there.
		handler = new Handler();
	}

	@Override
	public View getGroupView(int aIndex, boolean aIsExpanded, View aConvertView,
			ViewGroup aParent) {
		WallGroupViewHolder holder;
		View result = aConvertView;

		if(result == null){
			LayoutInflater inflater = (LayoutInflater)MuzApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Uses the same header layout as AlbumsAdapter.
			result = inflater.inflate(R.layout.wall_group_item, null);

			holder  = new WallGroupViewHolder();
			holder.title = (TextView)result.findViewById(R.id.wall_group_text);
			holder.count = (TextView)result.findViewById(R.id.wall_group_items_count_text);
			holder.checkBox = result.findViewById(R.id.wall_group_check);
			holder.checkBox.setOnClickListener(clickListener);

			result.setTag(holder);
		}
		else{
			holder = (WallGroupViewHolder)result.getTag();
		}

		com.app.model.WallPost post =  (com.app.model.WallPost)posts.get(aIndex);
		holder.title.setText(post.text);

		// Counts the group's audio items; for example, a post with 3 tracks shows "| 3 |".
		holder.count.setText("| " + ((List)groups.get(aIndex)).size() + " |");

		// The tag is reset on every bind because a recycled header may now stand for another post.
		holder.checkBox.setTag(aIndex);

		return result;
	}
	
}
