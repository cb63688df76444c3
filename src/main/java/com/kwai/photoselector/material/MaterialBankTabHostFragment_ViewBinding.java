/*
 * Binds the fragment's tab host and view pager by view id through ButterKnife's required-view
 * lookup, which fails if a view is absent or of the wrong type. It keeps a reference to the
 * fragment so that unbind can clear both fields.
 */
package com.kwai.photoselector.material;

import app.core.base.ViewIds;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.kwai.mv.component.widget.MultiTabHost;

import butterknife.internal.Utils;

public class MaterialBankTabHostFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MaterialBankTabHostFragment target;

    public MaterialBankTabHostFragment_ViewBinding(MaterialBankTabHostFragment materialBankTabHostFragment, View view) {
        this.target = materialBankTabHostFragment;
        // The text names the field in the error raised when the view is missing or has the wrong
        // type.
        materialBankTabHostFragment.mTabHost = Utils.findRequiredViewAsType(view, ViewIds.tab, "field 'mTabHost'", MultiTabHost.class);
        materialBankTabHostFragment.mViewPager = Utils.findRequiredViewAsType(view, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    /**
     * Clears the bound views; a second call throws, as ButterKnife's generated bindings do.
     */
    @Override
    public void unbind() {
        MaterialBankTabHostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTabHost = null;
        target.mViewPager = null;
    }
}
