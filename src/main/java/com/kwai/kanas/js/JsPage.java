package com.kwai.kanas.js;

import a.m.f.q;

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

  public q pageParams;

  public q content;

  public int status;
}
