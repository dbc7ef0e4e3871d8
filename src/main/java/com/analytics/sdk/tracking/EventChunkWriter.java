package com.analytics.sdk.tracking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * One chunk file: a gzip stream of one JSON object, {"events":[...],"appInfo":{...}}, written as
 * events come and closed with the app info trailer by finish.
 */
public class EventChunkWriter {
	private final File file;
	private Writer out;
	private int eventCount = 0;
	private boolean finished = false;

	private EventChunkWriter(File file) throws IOException {
		this.file = file;
		this.out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), "UTF-8");
		// The opening is written at once, so a chunk with no events still closes to {"events":[]}.
		out.write("{\"events\":[");
	}

	/**
	 * A new chunk with a name no other chunk in dir has, or null when it cannot be made.
	 */
	public static EventChunkWriter create(String dir) {
		try {
			// createTempFile picks a name no other file in dir has, such as events123.chunk; dir
			// must exist.
			return new EventChunkWriter(File.createTempFile("events", ".chunk", new File(dir)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getFilePath() {
		return file.getAbsolutePath();
	}

	public int getEventCount() {
		return eventCount;
	}

	public synchronized void addEvent(JSONObject event) {
		if (out == null || finished)
			return;
		try {
			// A comma goes only between events, so the array stays valid JSON.
			out.write((eventCount > 0 ? "," : "") + event.toString());
			eventCount++;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void finish(JSONObject appInfo) {
		if (out == null || finished)
			return;
		try {
			out.write("],\"appInfo\":" + appInfo.toString() + "}");
			// Set only after the trailer is written; if the write fails, close still ends the
			// array.
			finished = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the file; a chunk closed unfinished still holds valid JSON, without the trailer.
	 */
	public synchronized void close() {
		if (out == null)
			return;
		try {
			if (!finished)
				out.write("]}");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null marks the writer as closed; later calls to addEvent, finish and close return at
		// once.
		out = null;
	}

	public void delete() {
		file.delete();
	}
}
