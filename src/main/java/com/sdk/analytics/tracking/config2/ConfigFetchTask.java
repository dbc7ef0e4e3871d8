/*
 * Fetches a JSON config with an HTTP GET to the configured URL, parses it into a RemoteConfig and
 * installs it as the session config. It then sleeps for the revalidate interval on the executor's
 * thread and queues itself again on the scheduler's executor. A non-200 status, an I/O error, a
 * parse error or an interrupt installs the default RemoteConfig instance and queues no further
 * fetch, which ends the cycle. A config with disableSdk set installs the default and shuts the
 * Insight instance down, but the fetch still repeats after the interval.
 */
package com.sdk.analytics.tracking.config2;

import com.welvotro.sdk.Insight;
import com.analytics.sdk.core.AnalyticsConfig;
import com.app.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

final class ConfigFetchTask implements Runnable {

    private void applyDefaultConfig() {
        AnalyticsConfig.setSessionConfig(RemoteConfig.getInstance());
    }

    private void applyConfig(RemoteConfig remoteConfig) {
        if (remoteConfig.isDisableSdk()) {
            applyDefaultConfig();
            Insight.getInstance().shutdown();
        } else {
            AnalyticsConfig.setSessionConfig(remoteConfig);
        }
    }

    private void handleResponse(String response) {
        try {
            // A non-numeric value for eventsInChunk or for the interval throws
            // NumberFormatException, which applies the default config as a JSON error does.
            RemoteConfig config = RemoteConfig.parse(response);
            applyConfig(config);

            try {
                // The interval is in seconds, so the default of 10 sleeps 10000 ms. The sleep
                // holds the executor's only thread, so no other fetch runs meanwhile.
                Thread.sleep(config.getRevalidateRecordModeInterval() * 1000);
                Thread.yield();
                ConfigFetchScheduler.executor.execute(ConfigFetchScheduler.fetchTask);
            } catch (InterruptedException e) {
                e.printStackTrace();
                applyDefaultConfig();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyDefaultConfig();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            applyDefaultConfig();
        }
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(AnalyticsConfig.getConfigUrl());
            connection = (HttpURLConnection) url.openConnection();
            // This waits at most 10 seconds to connect.
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");

            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                if (is != null) {
                    String body = StreamUtils.readStream(is);
                    // The stream is closed before handling, so it is not held open through the
                    // long sleep.
                    is.close();
                    handleResponse(body);
                }
            } else {
                // Any status other than 200 falls back to the defaults and ends the cycle.
                applyDefaultConfig();
            }
        } catch (IOException e) {
            // This also covers a malformed URL, since MalformedURLException is an IOException.
            applyDefaultConfig();
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
