/*
 * Statistics for one H5 page load, serialized by Gson under the snake_case keys given in each
 * annotation. Besides the identity fields, it carries the status, the WebView type, the first-load
 * and memory-cache flags, per-key timings, the matched hybrid package ids and per-file origin
 * entries.
 */
package app.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * H5加载返回统计信息
 *
 */
public class LoadResult implements Serializable {

    /**
     * One entry of the "files" map: the hybrid package id a resource came from and an int source
     * code.
     */
    public static class ResourceFileInfo implements Serializable {

        @SerializedName("hy_id")
        public String mHyId;
        @SerializedName("source")
        public int mSource;

    }

    @SerializedName("biz_id")
    public String mBizId;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("webview_type")
    public String mWebViewType;
    /**
     * Stored as an enum, so Gson writes the constant's name by default.
     */
    @SerializedName("result_type")
    public ResultType mResultType;
    @SerializedName("first_load")
    public boolean mFirstLoad;
    @SerializedName("time_data")
    public Map<String, Long> mTimeDataList;
    @SerializedName("matched_hybrid_package")
    public List<String> mMatchedHyIdList;
    @SerializedName("error_msg")
    public String mErrorMessage;
    @SerializedName("start_timestamp")
    public long mStartTimestamp;
    @SerializedName("matched_memory_cache")
    public boolean mMatchedMemoryCache;
    @SerializedName("files")
    public Map<String, ResourceFileInfo> mResourceFileInfoMap;

}
