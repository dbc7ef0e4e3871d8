/*
 * Names the player content URIs, one for the track row and one for its progress path, and checks
 * projections against the fourteen player columns, which mix track data with flags such as
 * isplaying, shuffleactive and repeatactive.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;
import com.braralio.util.ProjectionUtils;

public class PlayerTable {
	
	public static final  Uri playerUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "player");
	public static final  Uri playerProgressUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "player.progress");

    public static void fillProjection(String[] projection){
        ProjectionUtils.checkProjection(projection, 
        		new String[]{"_id", "aid", "path", 
        					 "coverpath", "progress", "buffered",
        					 "cached", 
        					 "isplaying", "duration", "ownerid",
        					 "artist", "shuffleactive", 
        					 "repeatactive", "title"});
    }
}
