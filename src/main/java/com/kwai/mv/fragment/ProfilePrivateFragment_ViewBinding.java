/*
 * Binds ProfilePrivateFragment's refresh layout and recycler view by id, and keeps the fragment so
 * unbind can null both fields. The lookups fail if either id is missing from the layout.
 */
package com.kwai.mv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import core.kit.mv.Ids;

import butterknife.internal.Utils;

public class ProfilePrivateFragment_ViewBinding implements Unbinder {
    private ProfilePrivateFragment target;

    public ProfilePrivateFragment_ViewBinding(ProfilePrivateFragment fragment, View source) {
        this.target = fragment;
        fragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, Ids.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, Ids.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfilePrivateFragment target = this.target;
        if (target == null) {
            return;
        }
        // The stored target is cleared before the fields, so a second unbind call returns early
        // and changes nothing.
        this.target = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
