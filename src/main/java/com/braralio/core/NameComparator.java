package com.braralio.core;

import com.app.model.ArtistInfo;

import java.util.Comparator;

/**
 * Orders groups by their name.
 */
public class NameComparator implements Comparator {
    public int compareNames(ArtistInfo item1, ArtistInfo item2) {
        String fullName1 = item1.name;
        String fullName2 = item2.name;
        // Case-sensitive lexicographic order; a null name on item1 throws NullPointerException.
        return fullName1.compareTo(fullName2);
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareNames((ArtistInfo) item1, (ArtistInfo) item2);
    }
}
