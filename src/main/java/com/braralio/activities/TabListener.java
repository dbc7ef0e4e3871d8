/*
 * Callback that TabFragmentSwitcher invokes with the tab it has shown or was asked to show.
 */
package com.braralio.activities;

public interface TabListener {
	void onTabSelected(Tab tab);
}
