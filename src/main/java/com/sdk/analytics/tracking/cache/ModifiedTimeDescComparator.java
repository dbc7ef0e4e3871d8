package com.sdk.analytics.tracking.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the cache's files newest first.
 */
class ModifiedTimeDescComparator implements Comparator<File> {

  final ChunkCache cache;

  ModifiedTimeDescComparator(ChunkCache cache) {
    this.cache = cache;
  }

  @Override
  public int compare(File a, File b) {
    return new ModifiedTimeComparator(cache).compare(b, a);
  }
}
