package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.danmaku.ijk.media.player.R;

import binder.internal.ViewFinder;

public class KwaiPlayerDebugInfoView_ViewBinding implements Unbinder {
  /**
   * Fills mBtnSwitchMode by id from the inflated layout; the layout must contain a TextView with
   * that id.
   */
  public KwaiPlayerDebugInfoView_ViewBinding(KwaiPlayerDebugInfoView target, View source) {
    target.mBtnSwitchMode = ViewFinder.findViewAsType(source, R.id.tv_switch_mode, "field 'mBtnSwitchMode'", TextView.class);
  }
}
