/*
 * Receives a decoded image once a load finishes.
 */
package app.memory;

public interface LoadListener {
    void onLoaded(DecodedImage image, boolean oneShot);
}
