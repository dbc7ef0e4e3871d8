/*
 * Searches posts for a fixed hashtag and flattens their audio attachments into a MediaResult.
 * loadMedia sends the current cursor and walks each returned group's attachments. For each audio
 * it appends the track, its group, and the artist whose id matches the group's artistId, keeping
 * the three lists aligned by index. The response's next cursor replaces cursor, so the following
 * call resumes where this one ended.
 */
package com.braralio.loader;

import com.app.model.ArtistInfo;
import com.app.model.AudioTrack;
import com.app.model.Attachment;
import com.app.model.MediaResponse;
import com.app.model.ResultGroup;
import com.app.model.VkApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MediaLoader extends ApiLoader {
    private Long ownerId;

    public String cursor = "";

    public MediaLoader(VkApiClient api, long ownerId) {
        super(api);

        this.ownerId = ownerId;
    }

    /**
     * Linear scan of response.artists; when no id matches, a fresh default ArtistInfo is returned
     * rather than null.
     */
    private ArtistInfo findItem(MediaResponse response, long id) {
        ArtistInfo item = new ArtistInfo();

        for (ArtistInfo artist : response.artists)
        {
            if(artist.id == id)
            {
                item = artist;
                break;
            }
        }

        return item;
    }

    protected MediaResult loadMedia() throws IOException, InterruptedException, JSONException {
        List<AudioTrack> audios = new ArrayList<AudioTrack>();

        MediaResponse response = getApi().searchPosts("#BraraLioPlayer", -1L, -1L, ownerId, cursor);

        ArrayList<ResultGroup> containers = response.groups;
        // group of each found audio, index-aligned with audios
        List<ResultGroup> audioContainers = new ArrayList<ResultGroup>();
        List<ArtistInfo> profiles = new ArrayList<ArtistInfo>();

        for (int i = 0; i < containers.size(); i++) {
            ResultGroup container = containers.get(i);

            for (Attachment a : container.items) {
                AudioTrack audio = a.audio;
                if (audio != null) {
                    audios.add(audio);
                    audioContainers.add(container);
                    profiles.add(findItem(response, container.artistId));
                }
            }
        }

        cursor = response.nextCursor;

        // The pause comes after the cursor update, so an interrupted sleep still leaves cursor
        // advanced.
        Thread.sleep(300);

        MediaResult result = new MediaResult();
        result.audios = audios;
        result.containers = audioContainers;
        result.profiles = profiles;

        return result;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, JSONException {
        return loadMedia();
    }
}
