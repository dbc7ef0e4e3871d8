/*
 * Each upload runs as a task on one background thread, reached through a lazily made shared
 * instance. enqueue takes only the file's path, and the upload reads the target url from the
 * session config when the task runs. A task ends quietly, leaving the file in place, when no url
 * is set, the file is gone or the upload fails.
 */
package com.analytics.sdk.tracking;

import com.analytics.sdk.core.AnalyticsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the screenshots of debug mode, one at a time, by PUT to the session config's screenshot
 * url followed by the file name; a sent file is deleted, one not sent stays.
 */
public class UploadQueue {
	private static UploadQueue instance;
	/**
	 * One thread, so uploads never overlap and run in the order they were enqueued.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(1);

	public static synchronized UploadQueue getInstance() {
		// getInstance is synchronized, so concurrent first calls still make just one instance and
		// one thread.
		if (instance == null)
			instance = new UploadQueue();
		return instance;
	}

	public void enqueue(final String path) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				upload(new File(path));
			}
		});
	}

	private void upload(File file) {
		// Read at run time, so a config set between enqueue and run applies; with a null url the
		// file stays.
		String url = AnalyticsConfig.getSessionConfig().getScreenshotPutUrl();
		if (url == null || !file.exists())
			return;
		InputStream in = null;
		try {
			// The name is appended as it is: a url ending "/shots/" and "a.jpg" give
			// "/shots/a.jpg".
			HttpURLConnection connection = (HttpURLConnection) new URL(url + file.getName()).openConnection();
			connection.setConnectTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Content-Type", "image/jpeg");
			in = new FileInputStream(file);
			OutputStream out = connection.getOutputStream();
			byte[] buffer = new byte[16384];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
			out.close();
			// Any 2xx deletes the file, since 204 / 100 is 2; any other code keeps it.
			if (connection.getResponseCode() / 100 == 2)
				file.delete();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ignore) {
				ignore.printStackTrace();
			}
		}
	}
}
