/*
 * Callbacks for download progress in bytes and for failures, each naming its request.
 */
package com.braralio.services.download;

public interface DownloadListener {

    void onProgress(long complete, long all, DownloadRequest request);

    void onError(DownloadRequest request, String error);
}
