package app.yoda.handler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Reply of a bridge function to the page: result 1 is success, any other value an error code. */
public class BaseResult implements Serializable {
    @SerializedName("result")
    public int mResult;

    @SerializedName("message")
    public String mMessage;
}
