/*
 * Pages through an owner's audio list. Each load requests up to total tracks from offset, using
 * the negated owner id when the flag is set, and then moves offset forward by the number received.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class FeedLoader extends ApiLoader {

    private long ownerId;
    private boolean negated;
    private Long offset;
    private Long total;


    public FeedLoader(VkApiClient api, long ownerId, boolean negated, long count) {
        super(api);

        this.ownerId = ownerId;
        this.negated = negated;
        this.total = count;
        this.offset = 0L;
    }

    protected List loadItems() throws IOException, JSONException {
        List items = getApi().getAudio(negated ? -ownerId : ownerId, 0L, null, this.offset, this.total);

        // e.g. offset 0 and 100 tracks received give 100 for the next load.
        this.offset += items.size();

        return items;
    }

    @Override
    protected Object doInBackground() throws IOException, JSONException {
        return loadItems();
    }
}
