package com.braralio.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.braralio.util.AppUtils;

/**
 * Drawer toggle that swaps the action bar title between the screen title and the app name.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

    final VKMuz activity ;

    MainDrawerToggle(VKMuz acti, Activity activity, DrawerLayout dl, int i, int j, int z) {
        super(activity, dl, i, j, z);
        this.activity = acti;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Restores the title of the current screen, so currentTitle must be set before the drawer
        // closes.
        activity.getActionBar().setTitle(activity.currentTitle);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Any open action mode is ended first so it does not stay over the drawer.
        AppUtils.finishActionMode(activity);
        activity.getActionBar().setTitle("BraraLio");
        activity.invalidateOptionsMenu();
    }
}
