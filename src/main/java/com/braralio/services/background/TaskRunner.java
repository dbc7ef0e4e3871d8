/*
 * Runs cancellable tasks on a two-thread pool and keeps a map from keys to tasks under one lock,
 * so callers can test or cancel a task by key. execute does not register tasks itself. unregister
 * removes a key only while it still maps to that same task, so an older task cannot drop a newer
 * one.
 */
package com.braralio.services.background;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TaskRunner {

	private ExecutorService executor = Executors.newFixedThreadPool(2);
	private HashMap observers = new HashMap();
	private Object lock = new Object();
	
	protected void execute(CancellableTask task) {
		executor.execute(task);
	}
	
	public void cancel(Object key) {
		synchronized (lock) {
			CancellableTask req = (CancellableTask)observers.get(key);
			if (req != null) {
				req.cancel();
			}
		}
	}

	protected void register(Object key, CancellableTask task) {
		synchronized (lock) {
			observers.put(key, task);
		}
	}
	
	public boolean isRegistered(Object key) {
		synchronized (lock) {
			return observers.get(key) != null;
		}
	}

	public void unregister(Object key, CancellableTask task) {
		synchronized (lock) {
			if (observers.get(key) == task)
				observers.remove(key);
		}
	}
}
