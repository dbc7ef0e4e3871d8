/*
 * Base for background loaders run on a single-thread executor. start moves state from IDLE to
 * LOADING and queues a LoadTask. That task calls the subclass's doInBackground, reports to the
 * listener and returns state to IDLE.
 */
package com.braralio.loader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public abstract class BaseLoader {

    LoadListener listener;

    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private Runnable loadTask = new LoadTask(this);

    volatile LoadState state = LoadState.IDLE;

    private Runnable silentTask = new SilentLoadTask(this);

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    protected abstract Object doInBackground() throws IOException, InterruptedException, ParserConfigurationException, JSONException, SAXException;

    public LoadState getState() {
        return state;
    }

    public void start() {
        // A loader runs one load at a time; calling start while LOADING throws instead of queuing
        // a second task.
        if (state != LoadState.IDLE) {
            throw new IllegalStateException("Already loading");
        }
        state = LoadState.LOADING;
        executor.execute(loadTask);
    }

}
