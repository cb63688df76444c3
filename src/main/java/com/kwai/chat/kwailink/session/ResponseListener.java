package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

/** Result of one request the session sent: the server's response packet, or an error code and message. */
public interface ResponseListener {
    void onResponseReceived(PacketData response);

    void onResponseFailed(int errorCode, String errorMsg);
}
