/*
 * Serializes a string-to-string map as a JSON object and appends it to the caller's StringBuilder,
 * writing entries in the map's iteration order, which for a HashMap is unspecified.
 */
package com.walletconnect;

import java.util.HashMap;
import org.json.JSONObject;

public class JsonMapWriter {
    public static void appendJsonMap(StringBuilder sb, HashMap<String, String> hashMap) {
        sb.append("{");
        boolean first = true;
        for (String key : hashMap.keySet()) {
            // The flag puts a comma before every entry except the first, so an empty map yields
            // {}.
            if (!first) {
                sb.append(",");
            }
            String value = hashMap.get(key);
            // Keys and values are quoted with JSON escapes for quotes, backslashes and control
            // characters.
            sb.append(JSONObject.quote(key));
            sb.append(":");
            // A null value is written as a bare JSON null rather than as a quoted string.
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(JSONObject.quote(value));
            }
            first = false;
        }
        sb.append("}");
    }
}
