/*
 * Element event fields from JavaScript; params and content stay raw Gson JSON trees.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

import androidx.annotation.Keep;

@Keep
public final class JsElement extends JsParams {
  public String action;
  public JsonElement elementParams;
  public JsonElement content;
}
