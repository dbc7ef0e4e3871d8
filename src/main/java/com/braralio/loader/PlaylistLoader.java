/*
 * Pages through an owner's playlists. Each load asks for total playlists from offset, using the
 * negated owner id when the flag is set, waits 505 ms, and then advances offset by the playlists
 * returned.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class PlaylistLoader extends ApiLoader {
    private long ownerId;
    private boolean negated;
    private Long offset;
    private Long total;


    public PlaylistLoader(VkApiClient api, long ownerId, boolean negated, long count) {
        super(api);

        this.ownerId = ownerId;
        this.negated = negated;
        this.total = count;
        this.offset = 0L;
    }

    protected List loadItems() throws IOException, InterruptedException, JSONException {
        List items = getApi().getPlaylists(negated? -ownerId : ownerId, this.offset,  this.total);

        Thread.sleep(505);

        // Offset moves only after the pause, so an interrupted sleep leaves it where it was.
        this.offset += items.size();

        return items;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, JSONException {
        return loadItems();
    }
}
