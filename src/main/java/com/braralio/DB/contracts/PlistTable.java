/*
 * Supplies the content URI for named playlists and checks projections against its two columns;
 * RemovePlaylistClickListener deletes rows by _id through this URI.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class PlistTable {
    public static final Uri plistUri = Uri.withAppendedPath( VKContentProvider.CONTENT_URI, "plist");

    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection, new String[]{"_id", "name" });
    }
}
