/*
 * Loads successive pages from the API's loadPage for one owner. Each call requests count items at
 * the current offset and then adds the number returned to offset, so an empty page leaves it
 * unchanged.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class PagingLoader extends ApiLoader {
    private Long offset;
    private Long ownerId;
    private int count;

    public PagingLoader(VkApiClient api, long ownerId, int count) {
        super(api);

        this.count = count;
        this.ownerId = ownerId;
        this.offset = 0L;
    }

    protected List loadItems() throws IOException, JSONException {
        List items = getApi().loadPage(offset, ownerId, count);

        offset += items.size();

        return items;
    }

    @Override
    protected Object doInBackground() throws IOException, JSONException {
        return loadItems();
    }
}
