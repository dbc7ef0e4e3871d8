/*
 * Swaps fragments inside one container view of the activity, chosen by index or by Tab ordinal,
 * and tells an optional TabListener which tab was selected. The fragment list must follow the
 * order of the Tab constants. currentIndex starts at -1, so getCurrentFragment and getCurrentTab
 * throw until a tab has been shown.
 */
package com.braralio.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.ArrayList;

public class TabFragmentSwitcher  {
	
	private Activity activity;
	private ArrayList fragments;
	private int currentIndex = -1;
	private int containerId;
	private TabListener listener;
	
	public TabFragmentSwitcher(ArrayList fragments,Activity activity,int containerId,TabListener listener) {
		this.fragments = fragments;
		this.activity = activity;
		this.containerId = containerId;
		this.listener = listener;
	}
	
	
	
	private void replaceFragment(Fragment newFragment) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
		  fragmentTransaction.replace(containerId, newFragment);
		  fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		  // commit is asynchronous, so the new fragment is attached after this method returns.
		  fragmentTransaction.commit();
	}
	
	private void notifyTabListener(Tab tab) {
		if (listener != null)
			listener.onTabSelected(tab);
	}



    /**
     * After destroy the list is null, so any later call that reaches the list throws.
     */
    public void destroy() {
        fragments.clear();
        fragments = null;
        activity = null;
    }
	
	public void showFragment(int index) {
		if (index != currentIndex) {
			replaceFragment((Fragment)fragments.get(index));
			currentIndex = index;
			notifyTabListener(Tab.values()[index]);
		}
	}
	
	public void showTab(Tab tab) {
		if (tab.ordinal() != currentIndex) {
			replaceFragment((Fragment)fragments.get(tab.ordinal()));
			currentIndex = tab.ordinal();	
			notifyTabListener(tab);
		}
	}
	
	public void showTab(Tab tab,Bundle args) {
		if (tab.ordinal() != currentIndex) {
			Fragment f = (Fragment) fragments.get(tab.ordinal());
            // Arguments and replacement happen only for a fragment that is not added, resumed,
            // visible or being removed; otherwise currentIndex stays as it was, but the listener
            // is still told of the tab.
            if (!f.isRemoving() && !f.isResumed() && !f.isVisible() && !f.isAdded()) {
                f.setArguments(args);
                replaceFragment(f);
                currentIndex = tab.ordinal();

            }
            notifyTabListener(tab);
		}
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public Fragment getCurrentFragment() {
		return (Fragment)fragments.get(currentIndex);
	}
	
	public Tab getCurrentTab() {
		return  Tab.values()[currentIndex];
	}
}
