/*
 * Carries one url request from the load thread to a decoded bitmap. In run, a local path or an
 * http url already in the disk cache goes straight to decoding. An in-flight Downloader for the
 * url gets this task added as a listener; otherwise a new Downloader is registered and started.
 * Decoding runs on the shared decode executor through LoadRunnable, and the result goes to the
 * LoadListener and DiskCallback. The volatile active flag, cleared by cancel, completion or error,
 * makes later stages return early.
 */
package app.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.disk.DiskCallback;
import app.memory.DecodedImage;
import app.memory.LoadListener;

class ImageLoadTask implements ImageCallback, Runnable {
    final ImageLoader loader;
    final boolean skipLoad;

    final DiskCallback callback;
    private final String url;
    private final LoadListener listener;
    private LoadRunnable decodeTask;

    volatile boolean active;

    public ImageLoadTask(final ImageLoader loader, final LoadListener listener, final String url, DiskCallback callback, boolean skipLoad) {
        this.loader = loader;
        active = true;
        this.listener = listener;
        this.url = url;
        this.callback = callback;
        this.skipLoad = skipLoad;
    }

    void decodeAndDeliver(final String path, final String url) {
        if (!active) {
            return;
        }

        DecodedImage decoded;

        String mime = ImageUtils.getMimeType(path);

        // Paths whose extension maps to a video MIME type get a thumbnail instead; for example,
        // "clip.mp4" gives "video/mp4".
        if (!TextUtils.isEmpty(mime) && mime.toLowerCase().contains("video")) {
            Bitmap thumb = loader.getVideoThumbnail(path);
            decoded = new DecodedImage(thumb, null);
        }
        else {
            decoded = loader.decodeFile(path);
        }

        // Failed decodes still reach listeners with a null bitmap, because decoded is never null;
        // only decoded bitmaps are cached.
        if (active && decoded != null && path != null) {
            if (decoded.bitmap != null)
                loader.memoryCache.put(loader.cacheKey(url), decoded);

            if (active) {

                if (listener != null) {
                    listener.onLoaded(decoded, false);
                }

                if (callback != null) {
                    callback.onDone();
                }
            }

        }

        // Cleared even when delivery was skipped, so isActive reports the task as finished.
        active = false;
    }

    private void scheduleDecode(final String path, final String url) {
        decodeTask = new LoadRunnable(this, path, url);
        loader.decodeExecutor.execute(decodeTask);
    }

    @Override
    public void onComplete() {
        // Removing the table entry lets the next request for this url check the disk cache or
        // download again.
        loader.downloads.remove(url);
    }

    @Override
    public void onError(int code, String message) {
        // Without an error bitmap, neither the listener nor the callback hears of the failure.
        if (loader.errorBitmap != null) {
            if (listener != null) listener.onLoaded(new DecodedImage(loader.errorBitmap, null), false);
            if (callback != null) callback.onError(code, message);
        }

        active = false;
    }

    @Override
    public void onFileReady(String path) {
        scheduleDecode(path, url);
    }

    public void cancel() {
        active = false;
        // Detaching from the downloader stops the download once no other task still waits on it.
        Downloader downloader = (Downloader) loader.downloads.get(url);
        if (downloader != null) {
            downloader.removeCallback(this);
        }
    }

    public boolean isActive() {
        return active;
    }

    public String getUrl() {
        return url;
    }

    public void run() {
        if (!active) {
            return;
        }

        // Any url starting with "http" covers both http and https; every other string is treated
        // as a local file path.
        if (url.startsWith("http")) {

            Downloader downloader = (Downloader) loader.downloads.get(url);

            if (downloader == null) {
                if (loader.diskCache.exists(url)) {
                    scheduleDecode(loader.diskCache.getPath(url), url);
                } else {
                    downloader = new Downloader(url, loader.diskCache.getPath(url), this, loader.options.timeoutMs, loader.httpClient);
                    loader.downloads.put(url, downloader);
                    loader.downloadExecutor.execute(downloader);
                }
            } else {
                downloader.addCallback(this);
            }

        } else {
            scheduleDecode(this.url, this.url);
        }
    }
}
