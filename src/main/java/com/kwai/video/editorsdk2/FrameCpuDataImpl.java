/*
 * Holds one video frame's CPU-side data for an external filter: a format, a list of ByteBuffers, a
 * list of line sizes, a size and a rotation. reset returns it to the empty state so one instance
 * can be reused across requests, and ExternalFilterRequestImpl.create sets its format.
 */
package com.kwai.video.editorsdk2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameCpuDataImpl implements FrameCpuData {
    public ExternalFilterDataFormatConfig.CpuDataFormat format;
    /**
     * The getters return these lists directly, so callers fill and read the same instances.
     */
    public List<Integer> linesize;
    public List<ByteBuffer> videoData;
    public int height = 0;
    public int width = 0;
    public int rotation = 0;

    public FrameCpuDataImpl() {
        this.format = ExternalFilterDataFormatConfig.CpuDataFormat.CPU_DATA_FORMAT_NONE;
        this.videoData = new ArrayList();
        this.linesize = new ArrayList();
        this.format = ExternalFilterDataFormatConfig.CpuDataFormat.CPU_DATA_FORMAT_NONE;
    }

    public void setSize(int width, int height) {
        // A zero or negative width or height leaves both dimensions as they were, so setSize(640,
        // 0) keeps the old size.
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public ExternalFilterDataFormatConfig.CpuDataFormat getFormat() {
        return this.format;
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public int getHeight() {
        return this.height;
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public List<Integer> getLinesize() {
        return this.linesize;
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public int getRotation() {
        return this.rotation;
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public List<ByteBuffer> getVideoData() {
        return this.videoData;
    }

    @Override // com.kwai.video.editorsdk2.FrameCpuData
    public int getWidth() {
        return this.width;
    }

    public void setRotation(int i) {
        this.rotation = i;
    }

    public void setFormat(ExternalFilterDataFormatConfig.CpuDataFormat cpuDataFormat) {
        this.format = cpuDataFormat;
    }

    public void reset() {
        // Clears the lists in place rather than replacing them, so lists taken earlier from
        // getVideoData and getLinesize are emptied too; rotation is not reset.
        this.videoData.clear();
        this.linesize.clear();
        this.format = ExternalFilterDataFormatConfig.CpuDataFormat.CPU_DATA_FORMAT_NONE;
        this.height = 0;
        this.width = 0;
    }
}
