/*
 * Pairs each signing version with a key string and a version label; HttpParams uses VERSION_1 to
 * sign request headers.
 */
package com.app.conversation.http;

public enum VersionKey {
    VERSION_1("YOUR_VERSION_1_KEY", "1"),
    VERSION_2("YOUR_VERSION_2_KEY", "2"),
    VERSION_3("YOUR_VERSION_3_KEY", "3"),
    VERSION_4("YOUR_VERSION_4_KEY", "4"),
    VERSION_5("YOUR_VERSION_5_KEY", "5");

    VersionKey(String key, String version) {
        this.key = key;
        this.version = version;
    }

    private String key;
    private String version;

    public String getKey() {
        return key;
    }

    public String getVersion() {
        return version;
    }

}
