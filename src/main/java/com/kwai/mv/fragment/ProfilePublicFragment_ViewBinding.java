/*
 * Assigns the fragment's three view fields from the inflated layout when constructed, so they are
 * set once ButterKnife.bind returns. findRequiredViewAsType throws when an id is absent or of
 * another type, and the quoted field name appears in that error.
 */
package com.kwai.mv.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.R;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

/**
 * Binds the refresh layout, the list and the root layout by id; unbind() clears the fields.
 */
public class ProfilePublicFragment_ViewBinding implements Unbinder {
  private ProfilePublicFragment target;

  public ProfilePublicFragment_ViewBinding(ProfilePublicFragment target, View source) {
    this.target = target;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfilePublicFragment target = this.target;
    if (target == null) {
      return;
    }
    // The target is cleared first, so a second unbind() returns early.
    this.target = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.rootView = null;
  }
}
