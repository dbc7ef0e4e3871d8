/*
 * Drawer toggle for the main activity that sets the action bar title from the drawer's state. A
 * closed drawer shows the current section title and an open drawer shows the app name, and the
 * options menu is rebuilt each time.
 */
package com.braralio.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.braralio.util.AppUtils;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final VKMuz activity ;

    MainDrawerToggle(VKMuz owner, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = owner;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.getActionBar().setTitle(activity.currentTitle);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Any running action mode is ended before the title changes for the open drawer.
        AppUtils.finishActionMode(activity);
        activity.getActionBar().setTitle("BraraLio");
        activity.invalidateOptionsMenu();
    }
}
