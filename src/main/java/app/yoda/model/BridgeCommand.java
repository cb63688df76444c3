/*
 * Record of one bridge API call, with its result type, duration, api, params, namespace, URL, biz
 * id, error and version, mapped to JSON keys through Gson.
 */
package app.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BridgeCommand implements Serializable {

    @SerializedName("result_type")
    public int mResultType;
    @SerializedName("duration")
    public long mDuration;
    @SerializedName("api")
    public String mCommand;
    @SerializedName("params")
    public String mParams;
    @SerializedName("namespace")
    public String mNameSpace;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("biz_id")
    public String mBizId;
    @SerializedName("error_msg")
    public String mErrorMsg;
    @SerializedName("version")
    public String mVersion;

}
