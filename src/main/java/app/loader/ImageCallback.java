package app.loader;

/**
 * Receives the outcome of a download
 */
public interface ImageCallback {

    void onError(int code, String message);
    /**
     * Downloader calls onComplete before onFileReady or onError.
     */
    void onFileReady(String path);
    void onComplete();

}
