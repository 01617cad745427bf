// Stand-in for Huawei HMS Push's RemoteMessage (not served by the registry): a data message's payload.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
