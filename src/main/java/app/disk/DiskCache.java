/*
 * Maps each url to a fixed file path in one directory, named from the url's hashCode, and checks
 * whether that file exists.
 */
package app.disk;

import java.io.File;

/**
 * Maps image urls to file paths inside the disk cache directory
 */

public class DiskCache {
    private final String basePath;

    public DiskCache(String basePath) {
        this.basePath = basePath;
    }

    private String fileName(final String url) {
        // Example: basePath "/c" with a url hashing to -42 gives "/c/CH-42.jpg"; the fixed .jpg
        // suffix means ImageLoadTask's MIME check sees an image type for every downloaded file.
        return basePath + File.separator + "CH" + String.valueOf(url.hashCode()) + ".jpg";
    }

    public synchronized String getPath(final String url) {
        return fileName(url);
    }

    public synchronized boolean exists(final String url) {
        return new File(fileName(url)).exists();
    }
}
