package com.kwai.kanas.js;

import androidx.annotation.Keep;

/** Parameters of a Kanas call from a web page: each names the JS function to call back. */
@Keep
public class JsParams {
  public String callback;
}
