package com.braralio.audiolist;

import com.braralio.AppHost;

import org.junit.Test;

public class SearchChartsTest extends MainScreenCase {

    @Test
    public void searchAndChartsPages() throws Exception {
        AppHost.tapDrawerRow(activity, 8);
        // True submits the query instead of only filtering.
        searchView().setQuery("marta bell", true);
        expect("Paper Moon.*Glass Garden");

        AppHost.tapDrawerRow(activity, 5);
        // Five chart lines a page, the end of the list brings the rest.
        expect("Paper Moon.*Lighthouse.*Forge.*Cold River.*Night & Day.*Glass Garden.*Open Road");
        AppHost.settle(() -> false, 2100);
        // Entry 2 is the chart's next set.
        choose(2);
        expect("Forge.*Cold River.*Anvil");
    }
}
