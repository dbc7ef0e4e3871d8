/*
 * Moves queued events into the current chunk session, polling every 500 ms for one send interval,
 * then finishes that session, opens a new one and asks the scheduler to upload. drainPending swaps
 * the pending list out under pendingLock, so callers of enqueue wait only for the swap while
 * events are written under the queue's main lock. rotateSession and shutdown both take that main
 * lock, so they never touch the session at the same time.
 */
package com.b.a.b.upload;

import com.welvotro.sdk.Insight;
import com.analytics.sdk.core.AnalyticsConfig;
import com.b.analytics.event.AppInfoFactory;

import java.util.ArrayDeque;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

class QueueFlusher implements Runnable {
	final UploadQueue queue;
	private long startTime;

	QueueFlusher(UploadQueue queue) {
		this.queue = queue;
	}

	private void drainPending() {
		Queue drain;
		synchronized (this.queue.pendingLock) {
			// Swapping in a fresh deque instead of copying keeps the pending lock held only
			// briefly.
			drain = this.queue.pendingEvents;
			this.queue.pendingEvents = new ArrayDeque();
		}
		synchronized (this.queue.lock) {
			while (true) {
				JSONObject e = (JSONObject) drain.poll();
				if (e == null)
					return;
				if (this.queue.session != null) {
					this.queue.session.addEvent(e);
					// In debug mode each event is finished into its own chunk immediately instead
					// of waiting for the interval.
					if (AnalyticsConfig.isDebugMode()) {
						try {
							this.queue.session
									.finish(AppInfoFactory.createAppInfo(
											Insight.getApplication()).toJson());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						this.queue.store.close();
						this.queue.session = this.queue.store.open();
					}
				} else {
					// With no session yet, the store is reset and a session opened before the
					// event is written.
					this.queue.store.close();
					this.queue.session = this.queue.store.open();
					this.queue.session.addEvent(e);
				}
			}
		}
	}

	private void rotateSession() {
		synchronized (this.queue.lock) {
			// After shutdown clears running, no new session is opened.
			if (this.queue.running) {
				if (this.queue.session == null) {
					this.queue.session = this.queue.store.open();
				} else {
					// An empty session is closed without being finished.
					if (this.queue.session.getEventCount() < 1) {
						this.queue.store.close();
					} else {
						try {
							this.queue.session.finish(AppInfoFactory
									.createAppInfo(Insight.getApplication())
									.toJson());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						this.queue.store.close();
					}
					this.queue.session = this.queue.store.open();
				}
			}
		}
	}

	@Override
	public void run() {
		this.queue.flushing = true;
		startTime = System.currentTimeMillis();
		// 发送间隔
		while (System.currentTimeMillis() - startTime < AnalyticsConfig
				.getSendInterval()) {
			try {
				drainPending();
				Thread.sleep(500);
				Thread.yield();
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Interrupted by the queue's shutdown, which has already finished the session.
				return;
			}
		}
		rotateSession();
		this.queue.requestUpload();
		// Events that arrive after the last drain would otherwise sit until the next enqueue, so
		// another run is queued; flushing stays set until no run is queued.
		synchronized (this.queue.pendingLock) {
			if (!this.queue.pendingEvents.isEmpty())
				this.queue.executor.execute(this.queue.flushTask);
			else
				this.queue.flushing = false;
		}
	}
}
