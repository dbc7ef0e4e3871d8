/*
 * Caches a folder row's label TextView so that recycled rows skip the view lookup.
 */
package com.braralio.activities;

import android.widget.TextView;

class FolderViewHolder {

    final FolderListAdapter outer;

    FolderViewHolder(FolderListAdapter outer) {
        this.outer = outer;
    }

    public TextView label;

}
