/*
 * Streams one url into a disk-cache file on a download thread and reports the result to every
 * ImageLoadTask waiting on that url. Extra tasks join through addCallback and leave through
 * removeCallback. When the last listener leaves, the volatile active flag turns off, so the copy
 * loop stops, closes the streams and deletes the partial file. Each outcome calls onComplete
 * before onFileReady or onError for each listener.
 */
package app.loader;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Downloader implements Runnable {
    private final String url;
    private String filePath;
    /**
     * Copy-on-write, so callbacks can be added or removed from other threads while run iterates
     * the list.
     */
    private List<ImageCallback> listeners = new CopyOnWriteArrayList<ImageCallback>();
    private InputStream input = null;
    private OutputStream output = null;
    private volatile boolean active = true;
    private final int timeoutMs;
    private OkHttpClient client;


    public Downloader(String url, String filePath, ImageCallback listener, int timeoutMs, OkHttpClient client) {
        this.url = url;
        this.filePath = filePath;
        this.listeners.add(listener);
        this.timeoutMs = timeoutMs;
        this.client = client;
    }

    private void deleteFile() {
        new File(filePath).delete();
    }

    private void cancel() {
        active = false;
        closeStreams();
        deleteFile();
    }

    private void closeStreams() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void addCallback(final ImageCallback callback) {
        listeners.add(callback);
    }

    public void removeCallback(final ImageCallback callback) {

        // With a single listener left, its onComplete runs before removal. For an ImageLoadTask
        // this removes the downloader from the loader's downloads table, so a later request starts
        // afresh.
        if (listeners.size() == 1) {
            listeners.get(0).onComplete();
        }

        listeners.remove(callback);

        if (listeners.size() < 1) {
            active = false;
        }
    }

    public void run() {
        // A downloader whose listeners all left before it was scheduled does nothing.
        if (!active) {
            return;
        }

        try {

            URL imageUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.connect();

            File file = new File(filePath);
            // Creates the cache directory on first use.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            input = conn.getInputStream();
            output = new FileOutputStream(filePath);
            byte[] buffer = new byte[8096];
            int numRead;
            int total = 0;

            while ((numRead = input.read(buffer)) != -1) {
                total += numRead;


                // Checked once per chunk, so cancellation takes effect within one buffer of up to
                // 8096 bytes.
                if (!active) {
                    closeStreams();
                    deleteFile();
                    return;
                }

                output.write(buffer, 0, numRead);
            }

            output.flush();

            // Bodies under 5 bytes, including empty ones, are treated as failures with code 0, and
            // the file is removed.
            if (total < 5) {
                cancel();
                Log.v("nn", "error 0 bytes");
                for (ImageCallback listener : listeners) {
                    listener.onComplete();
                    listener.onError(0, "could not load image 0 bytes loaded: " + url);
                }

                return;
            }

            closeStreams();

            // A cancel that lands after the last chunk leaves the complete file in place but
            // notifies nobody.
            if (active) {
                for (ImageCallback listener : listeners) {
                    listener.onComplete();
                    listener.onFileReady(filePath);
                }
            }

        } catch (FileNotFoundException e) {
            // FileNotFoundException is reported as code 1; the other exceptions below are reported
            // as code 0.
            e.printStackTrace();

            if (active) {
                for (ImageCallback listener : listeners) {
                    listener.onComplete();
                    listener.onError(1, "could not load image: " + url);
                }
            }

            closeStreams();
            deleteFile();
        } catch (Exception e) {
            e.printStackTrace();
            closeStreams();
            deleteFile();
            if (active) {
                for (ImageCallback listener : listeners) {
                    listener.onComplete();
                    listener.onError(0, "could not load image: " + url);
                }
            }
        }
    }

}
