package com.b.a.b.upload;

import com.analytics.sdk.tracking.NetworkListener;
import com.analytics.sdk.tracking.NetworkType;

class NetworkChangeListener implements NetworkListener {
	final UploadScheduler owner;

	NetworkChangeListener(UploadScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void onNetworkStateChanged(NetworkType networkType) {
		// Only a change to wifi or mobile triggers an upload; other states are ignored.
		if ((networkType == NetworkType.WIFI)
				|| (networkType == NetworkType.MOBILE_NETWORK))
			this.owner.scheduleUpload();
	}
}
