/*
 * Supplies the playlist content URI and checks projections through ProjectionUtils against its
 * nine columns, among them iscached and playorder.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class PlaylistTable {
	public static final Uri playlistUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "playlist");
	
    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection, new String[]{  "_id", "iscached", 
        		"aid", "path", "duration", 
        		"ownerid", "artist", "playorder", 
        		"title" });
    }
}
