/*
 * Two read-only flags, both false by default; only same-package code can create an instance.
 */
package com.welvotro.sdk;

public class SdkSettings {
	private boolean enabled = false;
	private boolean debugMode = false;

	SdkSettings() {
	}


	public boolean getEnabled() {
		return this.enabled;
	}


	public boolean getDebugMode() {
		return this.debugMode;
	}
	

}
