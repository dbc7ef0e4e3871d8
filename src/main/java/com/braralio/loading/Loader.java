package com.braralio.loading;

/**
 * Runs load() on a worker thread. When it is still running after the timeout, interrupted is set
 * and the listener hears onStop; load() checks interrupted to drop a late result.
 */
public abstract class Loader {
    protected LoadListener listener;
    protected volatile boolean interrupted;
    private final int timeoutMs;

    public Loader(LoadListener listener, int timeoutMs) {
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    public abstract void load();

    public void start() {
        listener.onStart();
        final Thread worker = new Thread(this::load);
        worker.start();
        Thread watchdog = new Thread(() -> {
            try {
                // A timeout of 0 makes join wait with no limit. The worker is never stopped; it
                // runs on past the timeout.
                worker.join(timeoutMs);
            } catch (InterruptedException e) {
                // If the watchdog itself is interrupted, it returns without reporting.
                return;
            }
            if (worker.isAlive()) {
                interrupted = true;
                // Called on the watchdog thread.
                listener.onStop("timeout");
            }
        });
        // As a daemon, the watchdog does not keep the process alive.
        watchdog.setDaemon(true);
        watchdog.start();
    }
}
