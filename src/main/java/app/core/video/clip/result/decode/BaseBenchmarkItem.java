package app.core.video.clip.result.decode;

import benchmarkresult.SpeedResult;

import com.google.gson.annotations.SerializedName;

/**
 * What a decoder kind's benchmark item holds for every codec: the longest edge it decodes (0 until
 * a supported size is found) and how many decoders it runs at once, per long edge.
 */
public class BaseBenchmarkItem {
    @SerializedName("maxLongEdge")
    public int maxLongEdge;

    @SerializedName("maxDecoderNum")
    public SpeedResult maxDecoderNum = new SpeedResult();
}
