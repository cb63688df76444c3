package com.kwai.mv.dialog;

import app.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * ButterKnife.bind(this) in MusicClipDialog finds this class by its _ViewBinding name; it fills
 * the three views that constructor uses next.
 */
public class MusicClipDialog_ViewBinding implements Unbinder {
  public MusicClipDialog_ViewBinding(MusicClipDialog target, View view) {
    target.mRecyclerView = Utils.findRequiredViewAsType(view, ViewIds.music_clip,"field 'mRecyclerView'", RecyclerView.class);
    target.mTvStart = Utils.findRequiredViewAsType(view, ViewIds.tv_start,"field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(view, ViewIds.tv_end,"field 'mTvEnd'", TextView.class);
  }
}
