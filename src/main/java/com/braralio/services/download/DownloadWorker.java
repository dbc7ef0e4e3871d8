/*
 * Downloads one track to a file. It resolves the track's URL through the API client, streams the
 * response into the request's path through the HttpURLConnection that OkHttp opens, reports
 * progress to the manager's listener and unregisters itself when done. Cancellation clears a
 * volatile flag that run checks before starting and between chunks. Every exit path goes through
 * finish, which deletes the partial file unless the copy completed.
 */
package com.braralio.services.download;

import android.util.Log;

import com.app.model.ApiException;
import com.app.model.AudioTrack;
import com.braralio.MuzApplication;
import com.braralio.services.background.CancellableTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class DownloadWorker implements CancellableTask {

    final DownloadManager owner;
    private final int bufferSize;
    private final int updateInterval;
    private volatile boolean running;
    private final String path;
    private final DownloadRequest task;
    private String url;

    public DownloadWorker(DownloadManager owner, DownloadRequest task) {
        this.owner = owner;
        this.bufferSize = 1024 * 16;
        this.updateInterval = 10;
        this.running = true;
        this.path = task.path;
        this.task = task;
    }

    private void notifyProgress(long complete, long all) {
        if (owner.l != null)
            owner.l.onProgress(complete, all, task);
    }

    // Removes the partial file unless the download completed
    private void finish(boolean completed) {
        if (!completed)
            deleteFile();

        owner.unregister(task.audioId, this);
    }

    private void deleteFile() {
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    private void resolveUrl() {

        List<String> audioIds = new ArrayList<>();
        // The lookup id has the form owner_audio, for example 5_42 for owner 5 and audio 42.
        audioIds.add(String.valueOf(task.ownerId + "_" + task.audioId));
        try {
            List<AudioTrack> result = MuzApplication.getInstance().getVkApi().getAudioByIds(audioIds);
            // Sets task.audio as a side effect, so listeners can read the resolved track from the
            // request. API failures are only logged and leave url null, which run treats as
            // failure without calling onError.
            if (result != null && result.size() >= 1) {
                task.audio = result.get(0);
                this.url = result.get(0).url;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        // Only clears the flag; the worker stops at its next check, which may come after one more
        // blocking read.
        this.running = false;
        if (DownloadManager.debug)
            Log.v("FileDownloadWorker", "canceled task " + url);
    }

    @Override
    public void run() {

        // A task cancelled before it starts still passes through finish, so it is still
        // unregistered.
        if (!running) {
            finish(false);
            return;
        }
        if (DownloadManager.debug)
            Log.v("FileDownloadWorker", "start loading: " + task.audioId);
        resolveUrl();

        if (this.url == null) {
            finish(false);
            return;
        }

        boolean completed = false;
        URL url = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            url = new URL(this.url);
            HttpURLConnection con = owner.httpClient.open(url);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();
            // getContentLength returns -1 when the server sends no length, and then the final
            // progress call below never fires.
            int lengthOfFile = con.getContentLength();

            is = new BufferedInputStream(con.getInputStream());
            os = new BufferedOutputStream(new FileOutputStream(path));

            byte data[] = new byte[bufferSize];

            int count;
            long total = 0;
            int i = 0;
            while ((count = is.read(data)) != -1) {
                if (!running) {
                    finish(false);
                    return;
                }
                os.write(data, 0, count);

                total += count;
                // Throttles callbacks: i counts reads from 0, so the 12th, 24th and later reads
                // notify, up to 12 x 16 KB apart. A read that lands exactly on the full length is
                // left to the final report.
                if (i > updateInterval && lengthOfFile != total) {
                    notifyProgress(total, lengthOfFile);
                    i = 0;
                } else
                    i++;


            }

            is.close();
            os.close();

            // Reports the full length once, because the loop skips that value.
            if (total == lengthOfFile)
                notifyProgress(total, lengthOfFile);

            completed = true;
            finish(true);
        } catch (Exception e) {
            e.printStackTrace();
            // completed is still false for any failure during the copy, so the partial file is
            // removed before the error is reported.
            finish(completed);
            if (owner.l != null)
                owner.l.onError(task, e.getMessage());

        } finally {
            // Closes the streams on every path, including the early return on cancellation.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (DownloadManager.debug)
            Log.v("FileDownloadWorker", "close thread downloading " + this.url);

    }

}
