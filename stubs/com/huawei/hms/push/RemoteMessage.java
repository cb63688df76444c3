// Stand-in for Huawei HMS push's message (hms push, on Huawei's own repository, not Maven
// Central): the pass-through payload handed to HmsMessageService.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
