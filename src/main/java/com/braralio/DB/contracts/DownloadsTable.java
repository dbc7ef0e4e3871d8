/*
 * Defines two content URIs under the provider's base URI, one for download rows and one for the
 * downloads.progress path, and checks projections against the nine download columns.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class DownloadsTable {
    public static final Uri downloadsUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "downloads");
    /**
     * Progress has its own path segment, so callers can query or observe it apart from the plain
     * downloads URI.
     */
    public static final Uri downloadsProgressUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "downloads.progress");

    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection,
                new String[]{"_id", "aid", "oid",
                             "downloaded", "length",
                             "duration", "artist",
                             "url", "title"});
    }
}
