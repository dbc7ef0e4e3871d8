/*
 * Rejects a projection that names any column missing from the allowed list by throwing
 * IllegalArgumentException; a null projection passes. Both arrays become sets, so duplicates and
 * order do not matter.
 */
package com.braralio.util;

import java.util.Arrays;
import java.util.HashSet;

public class ProjectionUtils {

    public static void checkProjection(String[] projection, String[] columns) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(
                    Arrays.asList(columns));
            // Check if all columns in projection exist
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        "Unknown columns in projection");
            }
        }
    }
}
