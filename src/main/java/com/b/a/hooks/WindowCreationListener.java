package com.b.a.hooks;

import android.view.Window;

/**
 * Notified when a new window is created.
 */
public interface WindowCreationListener {
	/**
	 * Called with the window returned by makeNewWindow, after the policy has created it.
	 */
	public void onWindowCreated(Window window);
}
