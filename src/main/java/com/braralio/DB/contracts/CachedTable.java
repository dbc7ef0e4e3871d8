/*
 * Names the content URIs for cached-track data served by VKContentProvider, and checks a requested
 * projection against the seven cached columns before a query uses it.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class CachedTable {
    public static final Uri cachedUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "cached");
    public static final Uri cachedPlayerUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "cachedplayer");

    /**
     * Passes the projection and the allowed column names to ProjectionUtils.checkProjection, which
     * decides what happens to an unknown column.
     */
    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection, 
                new String[]{"_id", "aid", 
                			 "path", "duration",
                			 "ownerid", "artist",
                			 "title"});
    }
}
