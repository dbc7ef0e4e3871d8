/*
 * Feeds the main activity's slide menu ten rows, each with an icon chosen by position, a title
 * from the activity and a count badge. The badges read the activity's cachedCount and
 * downloadCount, which the count observers update before calling notifyDataSetChanged, so each
 * redraw shows the latest numbers. Every getView inflates a new row and never reuses convertView.
 */
package com.braralio.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralio.R;
import com.braralio.view.BadgeView;

class SlideMenuAdapter extends BaseAdapter {

    final VKMuz activity;

    public SlideMenuAdapter(VKMuz act) {
        activity = act;
    }

    /**
     * Fixed row count, so positions 0 to 9 reach the icon, badge and title lookups.
     */
    private int itemCount = 10;

    private void setIconForItem(ImageView imageView, int i) {
        // Default icon, used for position 1, which is the only position in range without a case
        // below.
        int drawableResource = R.drawable.social_group;
        switch (i) {
            case 0:
                drawableResource = R.drawable.person;
                break;
            case 2:
                drawableResource = R.drawable.playlisticon;
                break;
            case 3:
                drawableResource = R.drawable.rating_good;
                break;
            case 4:
                drawableResource = R.drawable.ic_action_share;
                break;
            case 5:
                drawableResource = R.drawable.ic_action_important;
                break;
            case 6:
                drawableResource = R.drawable.save; break;
            case 7:
                drawableResource = R.drawable.download; break;
            case 8:
                drawableResource = R.drawable.action_search;
                break;
            case 9:
                drawableResource = R.drawable.ic_left_settings_down;
                break;
        }
        imageView.setImageResource(drawableResource);
    }

    private void setBadgeForItem(BadgeView badgeView,int i) {
       switch (i) {
           // Position 6 shows the cached count on a green badge, and position 7 shows the download
           // count in the badge's default color; a count of zero hides the badge, but its text is
           // still set.
           case 6: if (activity.cachedCount>0) {
               badgeView.setVisibility(View.VISIBLE);
           } else {
               badgeView.setVisibility(View.INVISIBLE);
           }
           badgeView.setBadgeBackgroundColor(0xFF50AA38);
           badgeView.setText(String.valueOf(activity.cachedCount));
           break;
           case 7: if (activity.downloadCount>0) {
               badgeView.setVisibility(View.VISIBLE);
           } else {
               badgeView.setVisibility(View.INVISIBLE);
           }
               badgeView.setText(String.valueOf(activity.downloadCount));
               break;
       }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = activity.getLayoutInflater().inflate(R.layout.slidelistitem, null);
        setIconForItem((ImageView)view.findViewById(R.id.slideicon),position);
        TextView title = (TextView)view.findViewById(R.id.slidetext);
        BadgeView badgeView = (BadgeView)view.findViewById(R.id.count);
        // Starts hidden so that positions without a badge case show none.
        badgeView.setVisibility(View.INVISIBLE);
        badgeView.invalidate();
        setBadgeForItem(badgeView,position);
        title.setText(activity.getTitleForPosition(position));
        return view;
    }
}
