// Stand-in for the vendor Godzilla SDK's speed-test request interface.
package com.kuaishou.godzilla.idc;

import app.hosts.speed.SpeedTestRequestResult;

/** One synchronous test request against one host. */
public interface SpeedTestRequest {
    SpeedTestRequestResult request();
}
