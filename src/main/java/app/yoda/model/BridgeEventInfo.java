/*
 * Record of one JsBridge event, with its URL, error, biz id, version, result type, event type and
 * event params, mapped to JSON keys through Gson.
 */
package app.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JsBridge事件信息
 *
 */
public class BridgeEventInfo implements Serializable {

    @SerializedName("url")
    public String mUrl;
    @SerializedName("errorMsg")
    public String mErrorMsg;
    @SerializedName("biz_id")
    public String mBizId;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("result_type")
    public int mResultType;
    @SerializedName("event_type")
    public String mType;
    @SerializedName("event_params")
    public String mParams;

}
