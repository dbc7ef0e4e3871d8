/*
 * Blocking lookups turn artist or track metadata from the web service into MediaInfo, and fetch
 * queues an image download for a chosen MediaInfo on a shared pool. The queued DownloadTask writes
 * the file at path and reports to the listener.
 */
package com.braralio.cover;

import com.braralio.cover.api.ApiClient;
import com.braralio.cover.api.ApiRequest;
import com.braralio.cover.cache.MediaInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverFetcher {
    /**
     * Static and shared by all callers, so at most three queued downloads run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    public static void fetch(MediaInfo info, String path, CoverListener listener, int id, boolean thumb) {
        executor.execute(new DownloadTask(info, listener, path, id, thumb));
    }

    public MediaInfo fetchArtistInfo(String artist) throws IOException, JSONException {
        ApiRequest request = new ApiRequest("artist.getinfo");
        request.addParam("artist", artist);
        ApiClient client = new ApiClient();
        JSONObject response = client.execute(request);
        return MediaInfo.fromArtistJson(response);
    }

    public MediaInfo fetchTrackInfo(String artist, String track) throws IOException, JSONException {
        ApiRequest request = new ApiRequest("track.getInfo");
        request.addParam("artist", artist);
        request.addParam("track", track);
        ApiClient client = new ApiClient();
        JSONObject response = client.execute(request);

        // A response without track and album yields null here.
        return MediaInfo.fromAlbumJson(response);
    }
}
