/*
 * Gson model for the upload reply: an integer error code and message.
 */
package app.log.model;

import com.google.gson.annotations.SerializedName;

public class LogResponse2 {

  @SerializedName("err_code")
  public int mErrCode;

  @SerializedName("err_msg")
  public String mErrMsg;
}
