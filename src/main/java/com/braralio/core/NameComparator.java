package com.braralio.core;

import com.app.model.ArtistInfo;

import java.util.Comparator;

/**
 * Orders groups by their name.
 */
public class NameComparator implements Comparator {
    public int compareNames(ArtistInfo item1, ArtistInfo item2) {
        // Case-sensitive lexicographic order; a null name on item1 throws NullPointerException.
        return item1.name.compareTo(item2.name);
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareNames((ArtistInfo) item1, (ArtistInfo) item2);
    }
}
