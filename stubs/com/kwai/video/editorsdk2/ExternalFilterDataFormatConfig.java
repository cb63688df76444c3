// Stand-in for the native editor engine's description of the CPU copy of a frame it hands to
// external filters: which pixel layout the planes are in (intValue is the engine's code).
package com.kwai.video.editorsdk2;

public final class ExternalFilterDataFormatConfig {
    private ExternalFilterDataFormatConfig() {
    }

    public enum CpuDataFormat {
        CPU_DATA_FORMAT_NONE(0),
        CPU_DATA_FORMAT_RGBA(1),
        CPU_DATA_FORMAT_YUV420P(2),
        CPU_DATA_FORMAT_NV12(3),
        CPU_DATA_FORMAT_NV21(4);

        public final int intValue;

        CpuDataFormat(int intValue) {
            this.intValue = intValue;
        }
    }
}
