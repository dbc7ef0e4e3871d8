package com.braralio.core;

import com.app.model.h;

import java.util.Comparator;

/**
 * Orders h items by their b string.
 */
public class NameComparator implements Comparator {
    public int compareNames(h item1, h item2) {
        String fullName1 = item1.b;
        String fullName2 = item2.b;
        // Case-sensitive lexicographic order; a null b on item1 throws NullPointerException.
        return fullName1.compareTo(fullName2);
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareNames((h) item1, (h) item2);
    }
}
