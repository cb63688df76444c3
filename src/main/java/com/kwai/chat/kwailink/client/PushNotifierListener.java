package com.kwai.chat.kwailink.client;

/** Receives the link's push notices: a log upload request, or any other typed notice. */
public interface PushNotifierListener {
    void onUploadLog(String taskId);

    void onOtherPushNotifierData(String type, String data);
}
