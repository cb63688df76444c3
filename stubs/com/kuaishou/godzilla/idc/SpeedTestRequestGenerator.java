// Stand-in for the vendor Godzilla SDK's speed-test request factory interface.
package com.kuaishou.godzilla.idc;

/** Builds the test request for one host of one host type. */
public interface SpeedTestRequestGenerator {
    SpeedTestRequest createTestRequest(String host, String app, boolean https);
}
