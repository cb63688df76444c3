/*
 * Generated binding that finds the tab host and view pager by id in the inflated view and stores
 * them in the fragment's fields; unbind clears them again.
 */
package com.kwai.mv.fragment;

import app.core.main.ViewIds;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.kwai.mv.component.widget.MultiTabHost;

import butterknife.internal.Utils;

public class PopularTabHostFragment_ViewBinding implements Unbinder {
    private PopularTabHostFragment target;

    public PopularTabHostFragment_ViewBinding(PopularTabHostFragment target, View source) {
        this.target = target;
        // This fails if the id is missing or the view has another type; the quoted field name
        // appears in that error.
        target.mTabHost = Utils.findRequiredViewAsType(source, ViewIds.tab, "field 'mTabHost'", MultiTabHost.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PopularTabHostFragment target = this.target;
        // After the first unbind target is null, so later calls return at once.
        if (target == null) {
            return;
        }
        this.target = null;
        target.mTabHost = null;
        target.mViewPager = null;
    }
}
