/*
 * Creates one DownloadWorker per request, registers it under the request's audio id with the
 * TaskRunner base, then hands it to the base execute. Workers read this class's HTTP client,
 * listener and debug flag.
 */
package com.braralio.services.download;

import com.squareup.okhttp.OkHttpClient;
import com.braralio.services.background.TaskRunner;

public class DownloadManager extends TaskRunner {

    OkHttpClient httpClient;


    DownloadListener l;

    static boolean debug = true;

    public DownloadManager() {
        httpClient = new OkHttpClient();
    }

    public void setListener(DownloadListener listener) {
        this.l = listener;
    }

    public synchronized void execute(DownloadRequest downloadRequest) {

        DownloadWorker worker = new DownloadWorker(this, downloadRequest);
        super.register(downloadRequest.audioId, worker);
        super.execute(worker);

    }

}
