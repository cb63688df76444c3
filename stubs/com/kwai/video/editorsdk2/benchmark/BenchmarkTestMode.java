// Stand-in for the editor engine's benchmark test mode (native editor SDK, not on Maven Central).
package com.kwai.video.editorsdk2.benchmark;

public enum BenchmarkTestMode {
    NORMAL,
    FAST
}
