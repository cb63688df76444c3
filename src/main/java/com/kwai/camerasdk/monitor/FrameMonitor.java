/*
 * Forwards the timestamp of each received frame to a native monitor, tagged with the thread that
 * received it. When the monitor is disabled or paused, receiveFrame returns without calling into
 * native code.
 */
package com.kwai.camerasdk.monitor;

import app.camera.proto.ThreadName;

public class FrameMonitor {
    public boolean paused = false;
    public boolean enabled = false;
    public final long nativeHandle;

    public FrameMonitor(long nativeHandle, boolean enabled) {
        this.nativeHandle = nativeHandle;
        this.enabled = enabled;
    }

    public void receiveFrame(ThreadName threadName, long pts) {
        if (!this.enabled || this.paused) {
            return;
        }
        // The thread enum is passed to native code as its numeric value, so threadName must be
        // non-null.
        nativeProcessReceiveFrame(nativeHandle, threadName.getNumber(), pts);
    }
    private native void nativeProcessReceiveFrame(long nativeHandle, int threadName, long pts);

    private native void nativeProcessDropFrame(long nativeHandle, int threadName, long pts);

    private native void nativeProcessPublishFrame(long nativeHandle, int threadName, long pts);
}
