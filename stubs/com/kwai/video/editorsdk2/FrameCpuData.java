// Stand-in for the native editor engine's CPU copy of a frame: planes, line sizes, size, rotation.
package com.kwai.video.editorsdk2;

import java.nio.ByteBuffer;
import java.util.List;

public interface FrameCpuData {
    ExternalFilterDataFormatConfig.CpuDataFormat getFormat();

    int getHeight();

    List<Integer> getLinesize();

    int getRotation();

    List<ByteBuffer> getVideoData();

    int getWidth();
}
