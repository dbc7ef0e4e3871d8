/*
 * Asks the owning scheduler to start an upload when the network becomes Wi-Fi or mobile; every
 * other state is ignored.
 */
package com.b.a.b.upload;

import com.braralio.core.NetworkState;
import com.braralio.core.StateListener;

class NetworkChangeListener implements StateListener {
	final UploadScheduler owner;

	NetworkChangeListener(UploadScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(NetworkState networkType) {
		if ((networkType == NetworkState.WIFI)
				|| (networkType == NetworkState.MOBILE_NETWORK))
			this.owner.scheduleUpload();
	}
}
