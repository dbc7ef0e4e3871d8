/*
 * Loads a page of audio albums together with each album's tracks. loadItems requests count albums
 * from offset and wraps each album with the result of getAudio for that album's id. It pauses 505
 * ms between per-album requests. Offset grows by the albums returned, so each run continues after
 * the last.
 */
package com.braralio.loader;

import com.app.model.Album;
import com.app.model.VkApiClient;
import com.braralio.MuzApplication;
import com.braralio.adapter.AlbumsGroupItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AudioListLoader extends ApiLoader {
    private long ownerId;
    private boolean negated;
    private int offset;
    private int count;

    public AudioListLoader(VkApiClient api, long ownerId, boolean negated, int count) {
        super(api);

        this.ownerId = ownerId;
        this.negated = negated;
        this.count = count;

        this.offset = 0;
    }

    protected List loadItems() throws IOException, InterruptedException, JSONException {
        List<AlbumsGroupItem> groups = new ArrayList<AlbumsGroupItem>();

        List<Album> albums = MuzApplication.getInstance().getVkApi().getAlbums(negated ? -ownerId : ownerId, offset, count);

        offset += albums.size();

        for (int i = 0; i < albums.size(); i++) {
            AlbumsGroupItem groupItem = new AlbumsGroupItem();
            groupItem.group = albums.get(i);
            groupItem.items = MuzApplication.getInstance().getVkApi().getAudio(negated ? -ownerId : ownerId, groupItem.group.id, null, null, null);
            groups.add(groupItem);

            // The pause follows each album, so a page of n albums takes at least n times 505 ms.
            Thread.sleep(505);
        }
        return groups;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, JSONException {
        return loadItems();
    }
}
