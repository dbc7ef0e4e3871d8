/*
 * A Runnable that can also be told to stop; TaskRunner.cancel calls cancel on it.
 */
package com.braralio.services.background;

public interface CancellableTask extends Runnable {
	public void cancel();
}
