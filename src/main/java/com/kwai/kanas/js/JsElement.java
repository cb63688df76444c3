package com.kwai.kanas.js;

import a.m.f.q;

import androidx.annotation.Keep;

@Keep
public final class JsElement extends JsParams {
  public String action;
  public q elementParams;
  public q content;
}
