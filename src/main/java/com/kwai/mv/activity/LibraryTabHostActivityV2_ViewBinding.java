/*
 * ButterKnife binding that assigns eight view fields of LibraryTabHostActivityV2 from the inflated
 * layout by id and sets all of them to null on unbind. No click listeners are attached here; the
 * activity wires its buttons itself in onCreate.
 */
package com.kwai.mv.activity;

import app.main.core.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.kwai.mv.component.compress.CompressHeaderView;
import com.kwai.mv.component.extend.ExtendHeaderView;

public class LibraryTabHostActivityV2_ViewBinding
        implements Unbinder {

    private LibraryTabHostActivityV2 target;

    /**
     * Each lookup throws, naming the quoted field, if the id is missing or the view has another
     * type. So once ButterKnife.bind returns, the activity can rely on these fields being
     * non-null.
     */
    public LibraryTabHostActivityV2_ViewBinding(LibraryTabHostActivityV2 target, View view) {
        this.target = target;
        target.mConstraintLayout = Utils.findRequiredViewAsType(view, ViewIds.root, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(view, ViewIds.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTabHost = Utils.findRequiredViewAsType(view, ViewIds.library_tab_host, "field 'mTabHost'", ExtendHeaderView.class);
        target.mTabHostCompress = Utils.findRequiredViewAsType(view, ViewIds.library_tab_compress, "field 'mTabHostCompress'", CompressHeaderView.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, ViewIds.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLeftBtn = Utils.findRequiredViewAsType(view, ViewIds.left_btn, "field 'mLeftBtn'", ImageView.class);
        target.mRightBtn = Utils.findRequiredViewAsType(view, ViewIds.right_btn, "field 'mRightBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        LibraryTabHostActivityV2 target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any repeat unbind return early. The views are then dropped,
        // so the activity no longer holds them.
        this.target = null;
        target.mConstraintLayout = null;
        target.mAppBarLayout = null;
        target.mTabHost = null;
        target.mTabHostCompress = null;
        target.mViewPager = null;
        target.mTvTitle = null;
        target.mLeftBtn = null;
        target.mRightBtn = null;
    }
}
