/*
 * Uploads one locked chunk file per run to the configured server as a gzip POST, then re-queues
 * itself on the owner's executor while the network is connected and chunks remain. run marks the
 * owner as uploading, uploadNext takes a path and its FileLock from the shared store, and
 * uploadFile streams the file, deletes it only on HTTP 200 and releases the lock. Files shorter
 * than 20 bytes are deleted without being sent.
 */
package com.b.a.b.upload;

import android.util.Pair;

import com.analytics.sdk.core.AnalyticsConfig;
import com.braralio.core.NetworkState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.channels.FileLock;

class FileUploader implements Runnable
{
  final UploadScheduler owner;
  private byte[] buffer;

  FileUploader(UploadScheduler owner)
  {
    this.owner = owner;
    // A 16 KB copy buffer reused across runs; the owner's executor has one thread, so runs never
    // share it at the same time.
    this.buffer = new byte[16384];
  }

  private void uploadNext() {
    // The pair holds the file path first and its FileLock second; null means there is nothing to
    // upload this run.
    Pair chunk = this.owner.store.acquireLockedFile();
    if (chunk != null)
      uploadFile(chunk);
  }

  private void uploadFile(Pair chunk)
  {
    String path = (String)chunk.first;
    // A missing or too-short file skips the upload, but the lock below is still released.
    if (isValidFile(path)) {
      File file = new File(path);
      boolean uploaded = false;
      OutputStream httpOut = null;
      BufferedInputStream input = null;
      HttpURLConnection connection = null;
      try
      {
        input = new BufferedInputStream(new FileInputStream(file));
        connection = (HttpURLConnection)new URL(AnalyticsConfig.getServerUrl()).openConnection();
        connection.setConnectTimeout(10000);
        long sz = file.length();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-gzip");
        // The length header is the size on disk and the bytes are sent unchanged, so the file must
        // already hold gzip data.
        connection.setRequestProperty("Content-Length", String.valueOf(sz));
        connection.connect();
        httpOut = connection.getOutputStream();
        int read;
        while ((read = input.read(this.buffer)) > 0) {
          httpOut.write(this.buffer, 0, read);
        }
        httpOut.flush();
        httpOut.close();
        // Any code other than 200, even another 2xx, leaves the file on disk to be retried by a
        // later run.
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
          uploaded = true;
        } else {
          uploaded = false;
        }
      }
      catch (SocketTimeoutException timeout) {
        timeout.printStackTrace();
      } catch (IOException io) {
        io.printStackTrace();
      } finally {
        // Streams are closed on every path, success or exception, before the connection is
        // dropped.
        try {
          if (input != null)
            input.close();
          if (httpOut != null)
            httpOut.close();
        } catch (IOException ignore) {
          ignore.printStackTrace();
        }
        if (connection != null)
          connection.disconnect();
      }
      // A failed upload keeps the file, so the store can offer it again.
      if (uploaded)
        file.delete();
    }
    // Every acquired lock is released and its channel closed, whether or not the file was sent.
    try
    {
      ((FileLock)chunk.second).release();
      ((FileLock)chunk.second).channel().close();
    } catch (IOException ignore) {
      ignore.printStackTrace();
    }
  }

  private boolean isValidFile(String path) {
    if (path != null) {
      File file = new File(path);
      if (file.exists()) {
        long len = file.length();
        // For example, a 19-byte file is deleted and reported invalid, while a 20-byte file is
        // uploaded.
        if (len < 20L) {
          file.delete();
        } else {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void run()
  {
    // While set, scheduleUpload on the owner will not queue another run.
    this.owner.uploading = true;
    try {
      uploadNext();
      Thread.sleep(500);
      Thread.yield();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Chains the next upload directly; the flag is cleared only after queuing, and the queued run
    // sets it again when it starts.
    if ((this.owner.networkMonitor.getState() != NetworkState.DISCONNECTED) && (this.owner.store.hasPendingChunks()))
    {
      this.owner.executor.execute(this.owner.uploadTask);
    }
    this.owner.uploading = false;
  }
}
