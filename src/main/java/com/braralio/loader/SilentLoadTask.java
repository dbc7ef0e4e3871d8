/*
 * Runs doInBackground and reports to the listener as LoadTask does, but leaves the loader's state
 * as it was.
 */
package com.braralio.loader;

class SilentLoadTask implements Runnable {
    final BaseLoader loader;

    SilentLoadTask(BaseLoader loader) { this.loader = loader; }

    @Override
    public void run() {
        try {
            Object result = this.loader.doInBackground();
            this.loader.listener.onLoaded(result);
        } catch (Exception e) {
            this.loader.listener.onError(e.getMessage());
        }
    }
}
