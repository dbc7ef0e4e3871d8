/*
 * Holds the content URI for the cachedview path under VKContentProvider's base URI.
 */
package com.braralio.DB.contracts;

import android.net.Uri;

import com.braralio.DB.VKContentProvider;

public class CachedViewTable {
    public static final Uri cachedViewUri = Uri.withAppendedPath(VKContentProvider.CONTENT_URI, "cachedview");
}
