/*
 * States of a ChunkCache: IDLE until open(), then OPENED until close().
 */
package com.sdk.analytics.tracking.cache;

public enum CacheState {
  IDLE,
  OPENED
}
