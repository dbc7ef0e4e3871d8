/*
 * On a drawer item click, installs a DrawerCloseListener that holds the position and closes the
 * drawer, so the selection is applied only after closing finishes.
 */
package com.braralio.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final VKMuz activity;

    DrawerItemClickListener(VKMuz activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.drawerLayout.setDrawerListener(new DrawerCloseListener(this, position));
        activity.drawerLayout.closeDrawer(activity.slideMenuLayout);
    }
}
