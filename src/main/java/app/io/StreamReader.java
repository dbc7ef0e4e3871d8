/*
 * Reads a whole stream as text using the default charset, joining its lines with the line breaks
 * removed.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader {

    public static String readAll(InputStream inputStream) {
        StringBuilder responseBody = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                responseBody.append(line);
            }
        } catch (IOException e) {
            // On a read error, the text gathered so far is still returned.
            e.printStackTrace();
        }

        return responseBody.toString();
    }


}
