/*
 * Task event fields mirrored for JavaScript callers; elementParams and content are kept as raw
 * Gson JSON trees.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;

import androidx.annotation.Keep;

/**
 * {@link JsTask} is JavaScript representation of {@link com.kwai.kanas.interfaces.Task}
 */

@Keep
public final class JsTask extends JsParams {
  public String sessionId;
  public String action;
  public JsonElement elementParams;
  public JsonElement content;
  public int operationType;
  public int operationDirection;
  public int taskType;
  public int status;
}
