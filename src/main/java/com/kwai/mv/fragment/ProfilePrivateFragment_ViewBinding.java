package com.kwai.mv.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import core.kit.mv.Ids;

import v.b.c;

public class ProfilePrivateFragment_ViewBinding implements Unbinder {
    public ProfilePrivateFragment_ViewBinding(ProfilePrivateFragment fragment, View source) {
        fragment.mSmartRefreshLayout = c.b(source, Ids.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = c.b(source, Ids.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
