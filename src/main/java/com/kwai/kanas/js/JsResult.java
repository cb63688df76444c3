package com.kwai.kanas.js;

import androidx.annotation.Keep;

/** The reply to a web page's Kanas call: result 1 on success, an error code and message otherwise. */
@Keep
public class JsResult {
  public int result;
  public String error_msg;
}
