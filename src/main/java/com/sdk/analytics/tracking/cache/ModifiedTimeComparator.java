package com.sdk.analytics.tracking.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the cache's files oldest first, so chunks are uploaded in the order they were written.
 */
class ModifiedTimeComparator implements Comparator<File> {

  final ChunkCache cache;

  ModifiedTimeComparator(ChunkCache cache) {
    this.cache = cache;
  }

  @Override
  public int compare(File a, File b) {
    long ta = a.lastModified();
    long tb = b.lastModified();
    // Compares rather than subtracting, since a long difference cast to int could flip sign.
    // Missing files report 0 and sort first.
    return ta < tb ? -1 : (ta == tb ? 0 : 1);
  }
}
