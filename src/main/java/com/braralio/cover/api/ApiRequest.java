/*
 * Collects a method name and string parameters for one web service call.
 */
package com.braralio.cover.api;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
    private HashMap params = new HashMap();
    public final String method;

    public ApiRequest(String method) {
        this.method = method;
    }

    /**
     * Emits '&name=value' for each pair, with the value URL-encoded, in HashMap order; with no
     * params the result is an empty string.
     */
    public String encodeParams() {
        String s = "";
        for (Object o : params.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            s = s + "&";
            s = s + pair.getKey() + "=" + URLEncoder.encode(((String) pair.getValue()));
        }

        return s;
    }

    public void addParam(String name, String value) {
        // A repeated name replaces the earlier value.
        params.put(name, value);
    }
}
