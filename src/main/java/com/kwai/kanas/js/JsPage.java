package com.kwai.kanas.js;

import com.google.gson.JsonElement;

import androidx.annotation.Keep;

/**
 * {@link JsPage} is JavaScript representation of {@link com.kwai.kanas.interfaces.Page}
 */

@Keep
public final class JsPage extends JsParams {

  /**
   * status is a primitive, so it stays 0 when never assigned.
   */
  public String page;

  public JsonElement pageParams;

  public JsonElement content;

  public int status;
}
