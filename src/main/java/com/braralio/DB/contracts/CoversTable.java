/*
 * Gives the content URI for cover records and checks query projections against the six cover
 * columns, including coverpath and thumb, through ProjectionUtils.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class CoversTable {
    public static final Uri coversUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "covers");

    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection,
                new String[]{"_id", "aid", "coverpath",
                     "artist", "thumb", "title"});
    }
}
