package com.kwai.kanas;

import com.kuaishou.protobuf.log.nano.ClientLog;

/** Takes a built report event into the log: Kanas stamps and stores it; a realtime one is uploaded at once. */
public interface EventSender {
    void sendEvent(ClientLog.ReportEvent reportEvent, boolean realtime);
}
