/*
 * Performs an HTTP GET through Apache HttpClient and returns the response body as text.
 */
package app.net;

import android.util.Pair;

import app.io.StreamReader;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FetchHelper {


    public static String fetchUrl(String url, ParamMap params) throws IOException {
        HttpClient client = new DefaultHttpClient();

        StringBuilder query = new StringBuilder(url);
        ArrayList<Pair<String, String>> pairs = params.toPairs();
        // The "?" is added only when there are parameters. Keys and values are appended as given,
        // in HashMap order, so base "/s" with a=1 and b=2 may give "/s?a=1&b=2" or "/s?b=2&a=1".
        if (pairs.size() > 0) {
            query.append("?");
        }

        for (int i = 0; i < pairs.size(); i++) {
            Pair<String, String> pair = pairs.get(i);
            query.append(pair.first).append("=").append(pair.second);
            if (i != pairs.size() - 1) {
                query.append("&");
            }
        }

        HttpGet httpGet = new HttpGet(query.toString());

        HttpResponse response = client.execute(httpGet);
        HttpEntity entity = response.getEntity();
        // StreamReader joins the lines without breaks; an IOException from execute propagates to
        // the caller.
        return StreamReader.readAll(entity.getContent());
    }
}
