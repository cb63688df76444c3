package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

/** Receives the down packets the link delivers, a batch at a time. */
public interface PacketReceiveListener {
    void onReceive(List<PacketData> list);
}
