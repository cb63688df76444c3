package com.kwai.chat.sdk.signal;

/** Receives the signals of the commands it registered for, with the current user's id. */
public interface KwaiSignalListener {
    void onSignalReceive(String userId, String command, byte[] data);
}
