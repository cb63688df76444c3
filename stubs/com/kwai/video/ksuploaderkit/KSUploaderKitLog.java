// Stand-in for the native uploader kit's log front: holds the hook its log lines go to.
package com.kwai.video.ksuploaderkit;

public final class KSUploaderKitLog {
    private static volatile KSUploaderKitLogger logger;

    private KSUploaderKitLog() {
    }

    public static void setKSUploaderKitLogger(KSUploaderKitLogger l) {
        logger = l;
    }
}
