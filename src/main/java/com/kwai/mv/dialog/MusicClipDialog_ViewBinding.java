/*
 * Binds MusicClipDialog's RecyclerView and two TextViews by view id in the manner of ButterKnife.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, which makes a layout
 * mismatch surface at bind time. unbind nulls those same three fields.
 */
package com.kwai.mv.dialog;

import app.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MusicClipDialog_ViewBinding implements Unbinder {
  private MusicClipDialog target;

  /**
   * The view passed in is the root that the three ids are looked up in.
   */
  public MusicClipDialog_ViewBinding(MusicClipDialog target, View view) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(view, ViewIds.music_clip,"field 'mRecyclerView'", RecyclerView.class);
    target.mTvStart = Utils.findRequiredViewAsType(view, ViewIds.tv_start,"field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(view, ViewIds.tv_end,"field 'mTvEnd'", TextView.class);
  }

  /** Clears the bound views; a second call is an error, as in ButterKnife. */
  @Override
  public void unbind() {
    MusicClipDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are, so the null check above catches every later call.
    this.target = null;
    target.mRecyclerView = null;
    target.mTvStart = null;
    target.mTvEnd = null;
  }
}
