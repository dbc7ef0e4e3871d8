/*
 * Reads a whole stream into a String in the platform default charset, copying chunks of up to 1024
 * characters until end of stream.
 */
package com.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class StreamUtils {
	public static String readStream(InputStream input) throws IOException {
		InputStreamReader inputReader = new InputStreamReader(input);
		StringWriter outputWriter=new StringWriter();
	    char[] buffer = new char[1024];
	    try {	    	
		    int read;
		    while ((read = inputReader.read(buffer)) != -1) {
		    	outputWriter.write(buffer, 0, read);
		    }
	    } finally {
	    	// The stream is closed even if reading throws, and a failure while closing is printed
	    	// and swallowed.
	    	try {
	    		input.close();
	    	} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    return outputWriter.toString();
	}
}
