/*
 * Pages through audio search results for one fixed query. Each load requests count results from
 * offset, passing empty second and third arguments and the strict flag. It then pauses 505 ms and
 * advances offset by the results received.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class SearchLoader extends ApiLoader {
    private String query;
    private boolean strict;
    private Long offset;
    private Long count;

    public SearchLoader(VkApiClient api, String query, long count, boolean strict) {
        super(api);

        this.query = query;
        this.strict = strict;
        this.count = count;
        this.offset = 0L;
    }

    protected List loadItems() throws IOException, InterruptedException, JSONException {


        List items = getApi().searchAudio(this.query, "", "" , this.count, this.offset, strict);

        Thread.sleep(505);

        // e.g. 30 results from offset 0 give offset 30.
        this.offset += items.size();

        return items;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, JSONException {
        return loadItems();
    }
}
