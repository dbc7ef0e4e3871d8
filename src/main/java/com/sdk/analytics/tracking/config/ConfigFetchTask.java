/*
 * Fetches the remote configuration once per run. It sends a GET to AnalyticsConfig.getDataUrl(),
 * gunzips a 200 response body, reads it into a string and parses it into RemoteConfig, which goes
 * to the tracker's shared instance. Any other status is ignored, and I/O or JSON errors are
 * printed and dropped, so a failed fetch applies no config.
 */
package com.sdk.analytics.tracking.config;

import com.analytics.sdk.core.AnalyticsConfig;
import app.io.StreamReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

/**
 * Downloads a gzip-compressed JSON config and passes the parsed result to Insight.
 */
final class ConfigFetchTask implements Runnable {

  /**
   * A parse error stops here, so no partial config reaches the tracker.
   */
  private void applyResponse(String config) {
    try {
      RemoteConfig remoteConfig = RemoteConfig.parse(config);
      com.welvotro.sdk.Insight.getInstance().track(remoteConfig);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    HttpURLConnection urlConnection = null;

    try {
      URL url = new URL(AnalyticsConfig.getDataUrl());

      urlConnection = (HttpURLConnection) url.openConnection();
      // Waits 10 s at most to connect and 10 s at most for each read.
      urlConnection.setConnectTimeout(10000);
      urlConnection.setReadTimeout(10000);
      urlConnection.setDoInput(true);
      urlConnection.setRequestMethod("GET");
      urlConnection.connect();

      // Blocks until the response headers arrive or the read timeout expires.
      int resultCode = urlConnection.getResponseCode();

      if (resultCode == HttpURLConnection.HTTP_OK) {
        GZIPInputStream in = new GZIPInputStream(urlConnection.getInputStream());

        if (in != null) {
          String configSource = StreamReader.readAll(in);
          // The stream is closed before the config is applied, so tracking does not run with the
          // connection still being read.
          in.close();
          applyResponse(configSource);
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Runs on success, on a non-200 status and after an IOException alike.
      if (urlConnection != null) urlConnection.disconnect();
    }
  }
}
