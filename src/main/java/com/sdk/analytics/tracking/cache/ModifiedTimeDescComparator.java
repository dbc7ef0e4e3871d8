/*
 * Sorts files newest first by passing its two arguments to the oldest-first comparator in swapped
 * order, so equal times still compare as 0.
 */
package com.sdk.analytics.tracking.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the cache's files newest first.
 */
class ModifiedTimeDescComparator implements Comparator<File> {

  final ChunkCache cache;
  private final ModifiedTimeComparator oldestFirst;

  ModifiedTimeDescComparator(ChunkCache cache) {
    this.cache = cache;
    this.oldestFirst = new ModifiedTimeComparator(cache);
  }

  @Override
  public int compare(File a, File b) {
    return oldestFirst.compare(b, a);
  }
}
