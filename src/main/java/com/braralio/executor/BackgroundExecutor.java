package com.braralio.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread for background jobs, so the database writes they make keep their order.
 */
public class BackgroundExecutor {
    /**
     * Created when the class loads. Nothing here shuts the executor down.
     */
    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        // Tasks run one at a time in the order submitted, so a slow task delays every task after
        // it.
        executor.execute(task);
    }
}
