/*
 * Reports that a display request finished, or failed with a code and message.
 */
package app.disk;

public interface DiskCallback {
    void onError(int code, String error);

    void onDone();
}
