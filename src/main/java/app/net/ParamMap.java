/*
 * Holds query parameters in a HashMap and turns them into string pairs for FetchHelper.
 */
package app.net;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private HashMap params = new HashMap();

    ArrayList<Pair<String, String>> toPairs() {
        ArrayList<Pair<String, String>> finalPairs = new ArrayList<Pair<String, String>>();
        // Order follows HashMap iteration, which is unspecified.
        for (Object item : params.entrySet()) {
            Map.Entry pair = (Map.Entry) item;
            finalPairs.add(new Pair(pair.getKey(), pair.getValue()));
        }

        return finalPairs;
    }

}
