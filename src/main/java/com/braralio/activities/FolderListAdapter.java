/*
 * Supplies the folder picker's list with one row per File in the given list. Each row shows only
 * the file name, and recycled rows are reused through a FolderViewHolder kept in the view tag.
 */
package com.braralio.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralio.R;

import java.io.File;
import java.util.List;

class FolderListAdapter extends BaseAdapter {

    final FolderPickerActivity activity;

    /**
     * Stored without copying; every element must be a File, since getView casts it.
     */
    private List files;
private Context context;

    public FolderListAdapter(FolderPickerActivity activity,Context context, List files) {
        this.activity = activity;
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions and are not tied to a file.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        FolderViewHolder holder = null;
        // A row is inflated and given a holder only when no recycled view is passed in; the holder
        // is then read back from the tag in both cases.
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.folder_picker_item, null);
            holder = new FolderViewHolder(this);
            holder.label = (TextView) v.findViewById(R.id.folder_item_text);
            v.setTag(holder);
        }
        holder = (FolderViewHolder)v.getTag();
        File listItem = (File)files.get(i);
        holder.label.setText(listItem.getName());
        return v;
    }


}
