package com.app.conversation.http.encrypt;

import com.app.conversation.base.VZMD5;
import com.app.conversation.http.VersionKey;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Signs request parameters for the dialog-key header.
 */
public class SecrecyMD5Util {

    /**
     * MD5 hex of "k1=v1&k2=v2&...&key=VERSION_KEY", with the entries sorted by key.
     */
    public static String getObjectSetMD5(Set<Map.Entry<String, Object>> entries, VersionKey version) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(version.getKey());
        return VZMD5.encrypt(sb.toString());
    }
}
