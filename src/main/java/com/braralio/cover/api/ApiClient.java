/*
 * Builds a GET URL for the web service from an ApiRequest, downloads the body and parses it as
 * JSON. execute retries download up to four times on SSL or socket errors; download applies
 * 30-second timeouts, unwraps gzip bodies and always disconnects.
 */
package com.braralio.cover.api;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.util.LoadException;
import com.app.util.StreamUtils;

public class ApiClient {
    private String download(String strUrl) throws IOException {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);

            // getResponseCode returns -1 when the reply is not valid HTTP, which is turned here
            // into a LoadException.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == -1) {
                throw new LoadException("Network error");
            }

            InputStream is = new BufferedInputStream(urlConnection.getInputStream(), 1024 * 8);
            String contentEncoding = urlConnection.getHeaderField("Content-Encoding");
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is);
            }

            return StreamUtils.readStream(is);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private String buildUrl(ApiRequest request) {
        String params = request.encodeParams();
        // encodeParams already starts each pair with '&', so it slots between api_key and format;
        // e.g. method artist.getinfo with artist=Foo gives the query
        // method=artist.getinfo&api_key=…&artist=Foo&format=json.
        return "http://ws.audioscrobbler.com/2.0/?method=" + request.method + "&api_key=YOUR_LASTFM_API_KEY" + params + "&format=json";
    }

    public JSONObject execute(ApiRequest request) throws IOException, JSONException {
        String url = buildUrl(request);

        String ret = "";
        int attemptsLimit = 4;
        int attempt = 1;
        boolean stop = false;
        // Only SSLException and SocketException are retried, up to four attempts in total with no
        // delay; any other IOException propagates at once. If all four fail, ret stays empty and
        // new JSONObject throws JSONException.
        while (!stop && attempt <= attemptsLimit) {
            try {
                ret = download(url);
                stop = true;
            } catch (SSLException x) {
                attempt++;
            } catch (SocketException y) {
                attempt++;
            }
        }

        return new JSONObject(ret);
    }
}
