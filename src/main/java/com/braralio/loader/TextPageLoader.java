/*
 * Turns a chart into audio searches, one page at a time. The first load fetches the chart from
 * source and keeps it. Each load turns up to pageSize entries from position into title-and-artist
 * strings, searches them with searchAudioList, and returns the matches after a 505 ms pause. Once
 * position reaches the end, loads return an empty list without any request.
 */
package com.braralio.loader;

import com.app.model.VkApiClient;
import com.braralio.billboard.BillboardChart;
import com.braralio.billboard.ChartItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public class TextPageLoader extends ApiLoader {
    private String source;
    private Long pageSize;
    int position = 0;
    private List lines;

    public TextPageLoader(VkApiClient api, String source, long pageSize) {
        super(api);
        this.source = source;
        this.pageSize = pageSize;
    }

    private List nextPage() {
        List page = new ArrayList();

        int i = position;
        // page end is fixed before position advances
        int end = (int) (position + pageSize);

        for (; i < end; i++) {

            // Stops at the chart's end, so the last page can be short; e.g. 105 entries with
            // pageSize 50 give pages of 50, 50 and 5.
            if (i >= lines.size()) {
                break;
            }

            page.add(((ChartItem) lines.get(i)).title + " " + ((ChartItem) lines.get(i)).artist);
            position++;
        }
        return page;
    }

    protected List loadItems() throws IOException, InterruptedException, ParserConfigurationException, JSONException, SAXException {
        List items = new ArrayList();

        if(lines == null)
        {
            lines = BillboardChart.fetchChart(source);
            position = 0;
        }

        if(position < lines.size()) {
            List text = nextPage();

            ArrayList albums = getApi().searchAudioList(text);

            if (albums != null) {
                items.addAll(albums);
            }

            Thread.sleep(505);
        }
        return items;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, ParserConfigurationException, JSONException, SAXException {
        return loadItems();
    }
}
