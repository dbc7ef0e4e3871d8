/*
 * One-shot drawer listener installed by a drawer item click. It forwards slide, open and state
 * events to the activity's drawer toggle. When the drawer finishes closing, it acts on the chosen
 * position and puts the toggle back as the drawer listener.
 */
package com.braralio.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCloseListener implements DrawerLayout.DrawerListener {

    final DrawerItemClickListener outer ;
    final int position;

    DrawerCloseListener(DrawerItemClickListener drawerItemClickListener, int position) {
        outer = drawerItemClickListener;
        this.position = position;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        outer.activity.drawerToggle.onDrawerSlide(drawerView,slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        outer.activity.drawerToggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        outer.activity.drawerToggle.onDrawerClosed(drawerView);
        // The item is handled only once closing ends, and restoring the toggle stops later closes
        // from repeating this selection.
        outer.activity.onDrawerItemSelected(position);
        outer.activity.drawerLayout.setDrawerListener(outer.activity.drawerToggle);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        outer.activity.drawerToggle.onDrawerStateChanged(newState);
    }
}
