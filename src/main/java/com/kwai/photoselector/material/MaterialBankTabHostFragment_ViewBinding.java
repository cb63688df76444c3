package com.kwai.photoselector.material;

import app.core.base.ViewIds;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.kwai.mv.component.widget.MultiTabHost;

import butterknife.internal.Utils;

public class MaterialBankTabHostFragment_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind runs this in onViewCreated; it fills mTabHost and mViewPager from the
     * inflated view by id, and both must be present in fragment_material_tabhost.
     */
    public MaterialBankTabHostFragment_ViewBinding(MaterialBankTabHostFragment materialBankTabHostFragment, View view) {
        materialBankTabHostFragment.mTabHost = Utils.findRequiredViewAsType(view, ViewIds.tab, "field 'mTabHost'", MultiTabHost.class);
        materialBankTabHostFragment.mViewPager = Utils.findRequiredViewAsType(view, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
    }
}
