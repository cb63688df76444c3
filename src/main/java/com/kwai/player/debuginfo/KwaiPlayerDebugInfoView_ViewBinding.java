/*
 * ButterKnife binding for KwaiPlayerDebugInfoView: the constructor finds the switch-mode TextView
 * in the source view and stores it on the target, and unbind clears it again.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.danmaku.ijk.media.player.R;

import butterknife.internal.Utils;

public class KwaiPlayerDebugInfoView_ViewBinding implements Unbinder {
  private KwaiPlayerDebugInfoView target;

  public KwaiPlayerDebugInfoView_ViewBinding(KwaiPlayerDebugInfoView target, View source) {
    this.target = target;
    // This lookup fails if the id is missing or the view is not a TextView.
    target.mBtnSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mBtnSwitchMode'", TextView.class);
  }

  /** Clears the bound views; a second call is an error, as in ButterKnife. */
  @Override
  public void unbind() {
    KwaiPlayerDebugInfoView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mBtnSwitchMode = null;
  }
}
