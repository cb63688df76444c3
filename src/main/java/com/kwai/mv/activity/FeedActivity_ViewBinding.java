/*
 * ButterKnife binding that fills FeedActivity's RecyclerView and SmartRefreshLayout fields from
 * the inflated layout and sends back-button clicks to backClick through a debouncing listener.
 * unbind undoes this by clearing the fields and the click listener.
 */
package com.kwai.mv.activity;

import app.main.core.ViewIds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedActivity_ViewBinding
        implements Unbinder {
    private FeedActivity target;

    private View backView;

    public FeedActivity_ViewBinding(final FeedActivity target, View view) {
        this.target = target;
        // The findRequired* lookups throw, naming the quoted field or method, when the id is
        // missing or the view has another type, so a layout without these views cannot bind.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, ViewIds.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, ViewIds.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);

        view = Utils.findRequiredView(view, ViewIds.back_btn, "method 'backClick'");
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach backClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedActivity target = this.target;
        if (target == null) {
            return;
        }
        // target is cleared first, so a second unbind call returns early instead of touching the
        // views again.
        this.target = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
