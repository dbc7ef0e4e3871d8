/*
 * Manages a directory of event chunk files. open() creates the EventChunkWriter that receives new
 * events, and close() closes it and deletes it when it holds no events. Other chunk files in the
 * directory are handed out one at a time by acquireLockedFile() under an exclusive file lock, in
 * the order ModifiedTimeComparator gives. hasPendingChunks() reports whether any such file exists.
 * Every public method synchronizes on the instance, so opening, closing, purging and scanning
 * never interleave.
 */
package com.sdk.analytics.tracking.cache;

import android.util.Log;
import android.util.Pair;

import com.analytics.sdk.tracking.EventChunkWriter;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;

public class ChunkCache {

  private String directory;
  private EventChunkWriter store;
  private CacheState state;

  public ChunkCache(String directory) {
    this.directory = directory;
    new File(directory).mkdirs();
    state = CacheState.IDLE;
  }

  /**
   * Matches by suffix only, so any file ending in .chunk counts, whoever wrote it.
   */
  private boolean isChunkFile(String name) {
    return name.endsWith(".chunk");
  }

  /**
   * Deletes every file in the directory except the current writer's, chunk files included, so any
   * not yet handed out are lost.
   */
  public synchronized void purgeOtherFiles() {
    File dir = new File(directory);
    File[] files = dir.listFiles();

    for (File file : files) {
      if (!store.getFilePath().equals(file.getAbsolutePath())) {
        file.delete();
      }
    }
  }

  /**
   * A second open without close throws; close() returns the state to IDLE.
   */
  public synchronized EventChunkWriter open() {
    if (state == CacheState.OPENED) {
      throw new IllegalStateException();
    }

    this.store = EventChunkWriter.create(directory);
    this.state = CacheState.OPENED;

    return store;
  }

  /**
   * Deleting an empty writer keeps empty chunk files from piling up and being handed out later.
   */
  public synchronized void close() {
    if (this.store != null) {
      this.store.close();
      if (this.store.getEventCount() < 1) {
        this.store.delete();
      }
    }

    this.state = CacheState.IDLE;
  }

  /**
   * Returns a Pair of the file path and its FileLock; the RandomAccessFile stays open behind the
   * lock for the caller. Returns null when the directory cannot be listed, when no writer has been
   * opened, or when no other chunk file can be locked.
   */
  public synchronized Pair acquireLockedFile() {

    File dir = new File(directory);
    File[] files = dir.listFiles();

    if (files == null) return null;

    Arrays.sort(files, new ModifiedTimeComparator(this));

    for (File file : files) {
      String path = file.getAbsolutePath();

      if (this.isChunkFile(path)) {
        if (store != null && !store.getFilePath().equals(path)) {
          RandomAccessFile access = null;
          try {
            // tryLock returns null when another process holds the lock, and that file is skipped.
            // Lock errors also skip the file; a skipped file is closed again.
            access = new RandomAccessFile(file, "rw");
            FileLock lock = access.getChannel().tryLock();
            System.out.println("inside second try----->" + lock);
            if (lock != null) {
              Log.v("ccc", file.getAbsolutePath() + " size : " + file.length());
              return new Pair(file.getAbsolutePath(), lock);
            }
            access.close();
          } catch (Exception e) {
            try {
              if (access != null) access.close();
            } catch (Exception ignored) {
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * True when any chunk file other than the current writer's exists; with no writer opened, any
   * chunk file counts.
   */
  public synchronized boolean hasPendingChunks() {
    File dir = new File(directory);
    File[] files = dir.listFiles();

    if (files == null) return false;

    Arrays.sort(files, new ModifiedTimeDescComparator(this));
    for (File file : files) {
      String path = file.getAbsolutePath();

      if (this.isChunkFile(path)) {
        if (store == null || !store.getFilePath().equals(path)) {
          return true;
        }
      }
    }

    return false;
  }
}
