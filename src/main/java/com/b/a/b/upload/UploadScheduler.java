/*
 * Owns the upload executor, the network monitor and the single FileUploader task. An upload is
 * tried on construction, whenever the network becomes Wi-Fi or mobile, and whenever UploadQueue
 * requests one.
 */
package com.b.a.b.upload;

import com.welvotro.sdk.Insight;
import com.analytics.sdk.core.LifecycleMonitor;
import com.braralio.core.NetworkMonitor;
import com.braralio.core.NetworkState;
import com.sdk.analytics.tracking.cache.ChunkCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadScheduler implements LifecycleMonitor {
	final ChunkCache store;
	/**
	 * Set by FileUploader for the duration of each run.
	 */
	boolean uploading;
	NetworkMonitor networkMonitor;
	Runnable uploadTask;
	ExecutorService executor;

	public UploadScheduler(ChunkCache store) {
		this.executor = Executors.newFixedThreadPool(1);
		this.uploading = false;
		this.uploadTask = new FileUploader(this);
		this.networkMonitor = new NetworkMonitor(Insight.getApplication());
		this.networkMonitor.start();
		this.networkMonitor.addListener(new NetworkChangeListener(this));
		this.store = store;
		// The store is assigned before this first request, since the queued task reads it.
		scheduleUpload();
	}

	@Override
	public void shutdown() {
		this.networkMonitor.stop();
		executor.shutdown();
		executor.shutdownNow();
	}

	public void scheduleUpload() {
		// Skips when a run is already active or the network is disconnected.
		if ((!this.uploading)
				&& (this.networkMonitor.getState() != NetworkState.DISCONNECTED))
			executor.execute(this.uploadTask);
	}
}
