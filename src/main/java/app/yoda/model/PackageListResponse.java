/*
 * Response model for the hybrid package list, with a total size, a version and one PackageItem per
 * package, read and written by Gson under the annotated keys.
 */
package app.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Hybrid信息列表接口返回模型
 *
 */
public class PackageListResponse implements Serializable {

    /**
     * Per-package entry: the hybrid id, the result type as an enum name, the download URL, the
     * size and any error message.
     */
    public static class PackageItem implements Serializable {

        @SerializedName("hy_id")
        public String mHyId;
        @SerializedName("result_type")
        public ResultType mResultType;
        @SerializedName("url")
        public String mUrl;
        @SerializedName("size")
        public long mSize;
        @SerializedName("error_msg")
        public String mErrorMessage;

    }

    @SerializedName("total_size")
    public long mTotalSize;
    @SerializedName("hybrid_list")
    public List<PackageItem> mList;
    @SerializedName("version")
    public String mVersion;

}
