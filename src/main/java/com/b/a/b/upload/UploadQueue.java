/*
 * Collects events from any thread into a pending list and runs a single QueueFlusher on a
 * one-thread executor, which writes them into the session opened from the chunk cache and requests
 * uploads from the scheduler. pendingLock guards pendingEvents and flushing; lock guards session
 * and store. shutdown finishes any non-empty session and stops the executor.
 */
package com.b.a.b.upload;

import com.welvotro.sdk.Insight;
import com.analytics.sdk.core.LifecycleMonitor;
import com.analytics.sdk.tracking.EventChunkWriter;
import com.sdk.analytics.tracking.cache.ChunkCache;
import com.b.analytics.event.AppInfoFactory;
import com.b.analytics.event.Event;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class UploadQueue implements LifecycleMonitor {

	private final UploadScheduler scheduler;
	/**
	 * One thread means at most one flusher runs at a time.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(1);
	volatile boolean running = true;
	Object lock = new Object();
	Queue pendingEvents = new ArrayDeque();
	Object pendingLock = new Object();
	/**
	 * Read and written under pendingLock, so enqueue and the flusher's final check agree on
	 * whether a run is queued.
	 */
	volatile boolean flushing = false;
	Runnable flushTask = new QueueFlusher(this);
	ChunkCache store;
	EventChunkWriter session;

	private static boolean enabled = true;

	public UploadQueue(ChunkCache store, UploadScheduler scheduler) {
		this.store = store;
		this.scheduler = scheduler;
		this.session = store.open();
	}

	final void requestUpload() {
		this.scheduler.scheduleUpload();
	}

	@Override
	public void shutdown() {
		synchronized (lock) {
			try {
				running = false;
				// Like rotateSession, an empty session is closed without being finished.
				if (session.getEventCount() < 1) {
					store.close();
				} else {
					try {
						session.finish(AppInfoFactory.createAppInfo(
								Insight.getApplication()).toJson());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					store.close();
				}
				executor.shutdown();
				// shutdownNow interrupts a running flusher, which returns from its sleep without
				// rotating.
				executor.shutdownNow();
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	public void enqueue(Event e) {
		synchronized (this.pendingLock) {
			try {
				// If toJson fails the event is dropped and no flusher is started.
				this.pendingEvents.add(e.toJson());
				// Only starts a flusher when none is running or queued; a running flusher picks up
				// this event on its next drain.
				if (!this.flushing) {
					this.flushing = true;
					executor.execute(this.flushTask);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

}
