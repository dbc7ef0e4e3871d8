/*
 * Runnable queued by BaseLoader.start: reports the result or the exception message to the
 * listener, and only afterwards sets the loader back to IDLE.
 */
package com.braralio.loader;

class LoadTask implements Runnable {
    final BaseLoader loader;

    LoadTask(BaseLoader loader) { this.loader = loader; }

    @Override
    public void run() {
        try {
            Object result = this.loader.doInBackground();
            this.loader.listener.onLoaded(result);
        } catch (Exception e) {
            this.loader.listener.onError(e.getMessage());
        }
        this.loader.state = LoadState.IDLE;
    }
}
