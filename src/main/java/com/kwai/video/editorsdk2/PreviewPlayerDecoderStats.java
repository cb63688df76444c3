package com.kwai.video.editorsdk2;

import java.util.Map;

/**
 * Decoding and seeking statistics of a preview player. Costs are in milliseconds. The P5, P50 and
 * P95 getters are the 5th, 50th and 95th percentiles, so P50 is the median.
 */
public interface PreviewPlayerDecoderStats {
    /**
     * Number of seeks.
     */
    public int getSeekCount();

    /**
     * Avg seek cost ms
     */
    public double getAverageSeekCostMs();

    /**
     * Seek P50 cost ms.
     *
     * @return the double
     */
    public double getSeekCostP50Ms();

    /**
     * Gets seek p 5 ms.
     *
     * @return the seek p 5 ms
     */
    public double getSeekCostP5Ms();

    /**
     * Gets seek p 95 ms.
     *
     * @return the seek p 95 ms
     */
    public double getSeekCostP95Ms();

    /**
     * decoder decode Avg ms
     */
    public double getDecoderAvgMs();

    /**
     * decoder P50 ms
     */
    public double getDecoderPercentile50Ms();

    /**
     * decoder P5 ms
     */
    public double getDecoderPercentile5Ms();

    /**
     * decoder P95 ms
     */
    public double getDecoderPercentile95Ms();

    /**
     * is field content
     */
    public boolean isFieldContent();

    public int getWidth();

    public int getHeight();

    public double getFrameRate();

    public int getTimeIndex();

    public String getModule();

    public String getDecoderType();

    public String getDecoderConfig();

    public int getMcbbErrorCode();

    /**
     * @return codec name
     */
    public String getCodecName();

    /**
     * Average IDR interval. Idr means key frame.
     */
    public int getAverageIdrInterval();

    /**
     * Serializes current object to map.
     *
     * @return Map includes all the field names as [key] of the map and field values as [value] of the map.
     */
    public Map<String, Object> serializeToMap();
}
