package com.walletconnect;

import java.util.HashMap;

public class JsonMapWriter {
    /**
     * An empty map yields "{}"; entry order follows HashMap iteration.
     */
    public static void appendJsonMap(StringBuilder sb, HashMap<String, String> hashMap) {
        sb.append("{");
        boolean first = true;
        for (String key : hashMap.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String str = hashMap.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            // A null value is written as bare null, not as a quoted string.
            if (str == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                // Values are written as is between quotes.
                sb.append(str);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }
}
