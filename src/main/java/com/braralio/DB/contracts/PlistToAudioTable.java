/*
 * Supplies the content URI for rows that pair a plistid with an audioitemid, and checks
 * projections against those three columns.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class PlistToAudioTable {

    public static final Uri plistToAudioUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "plisttoaudio");

    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection, new String[]{"_id",
                "plistid", "audioitemid"});
    }
}
