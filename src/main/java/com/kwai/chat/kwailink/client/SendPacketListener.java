package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

/** Result of one up packet: the response packet, or an error code and message. */
public interface SendPacketListener {
    void onResponse(PacketData downPacket);

    void onFailed(int errorCode, String errorMsg);
}
