/*
 * Runnable that picks one image URL from a MediaInfo by size, streams it into the file at path,
 * then reports success or the exception message to the listener if one was given. It runs on
 * CoverFetcher's pool, so the listener is called on that worker thread.
 */
package com.braralio.cover;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.braralio.cover.cache.MediaInfo;

class DownloadTask implements Runnable {

    int bufferSize = 1024;
    InputStream input = null;
    OutputStream output = null;
    private MediaInfo album;
    private int id;
    private CoverListener listener;
    private String path;
    private final boolean preferLargest;

    public DownloadTask(MediaInfo album, CoverListener listener, String path, int id, boolean preferLargest) {
        this.album = album;
        this.id = id;
        this.listener = listener;
        this.path = path;
        this.preferLargest = preferLargest;
    }

    /**
     * With preferLargest false the order is mega, extralarge, large, medium; with it true only
     * large, then medium. A URL counts only if it is longer than two characters, but medium is
     * returned even when it is null or too short.
     */
    private String pickImageUrl() {
        String url;
        if (!preferLargest) {
            // prefer mega, then largest images
            url = album.getMega();
            if (url != null && url.length() > 2) return url;

            url = album.getExtralarge();
            if (url != null && url.length() > 2) return url;
        }

        url = album.getLarge();
        if (url != null && url.length() > 2) return url;

        return album.getMedium();
    }

    @Override
    public void run() {
        try {
            String image = pickImageUrl();
            URL url = new URL(image);
            URLConnection connection = url.openConnection();
            connection.connect();

            connection.getContentLength();

            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(path);

            byte data[] = new byte[bufferSize];
            long total = 0;

            int count;
            // Copies in 1024-byte chunks until read returns -1; onLoaded runs only after the whole
            // body is written.
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }

            if (listener != null) {
                listener.onLoaded(path, id);
            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onError(ex.getMessage());
            }
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (Exception ignored) {
            }
        }
    }
}
