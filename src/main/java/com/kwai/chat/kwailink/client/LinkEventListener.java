package com.kwai.chat.kwailink.client;

/** Receives the link's state events: token, packet, app id, connect state and relogin. */
public interface LinkEventListener {
    void onLinkEventGetServiceToken();

    void onLinkEventInvalidServiceToken();

    void onLinkEventInvalidPacket();

    void onLinkEventAppIdUpdated(int newAppId);

    void onLinkEventConnectStateChanged(int oldState, int newState);

    void onLinkEventIgnoreActionDueToLogoff();

    void onLinkEventRelogin(int reason, String reloginToken);
}
