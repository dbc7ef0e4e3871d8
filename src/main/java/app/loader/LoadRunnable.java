/*
 * Runs on the shared decode thread. It decodes and delivers the file for its task, or only reports
 * done when the task skips loading, then marks the task inactive.
 */
package app.loader;

class LoadRunnable implements Runnable {
    final ImageLoadTask task;
    private final String path;
    private final String key;

    LoadRunnable(ImageLoadTask task, final String path, final String key) {
        this.task = task;
        this.path = path;
        this.key = key;
    }

    @Override
    public void run() {
        if (!task.skipLoad) {
            task.decodeAndDeliver(path, key);
        } else {
            task.callback.onDone();
        }

        task.active = false;
    }
}
