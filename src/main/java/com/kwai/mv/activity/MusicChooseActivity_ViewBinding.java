/*
 * Connects MusicChooseActivity to its layout by looking up each required view by id and storing it
 * in the activity's fields. Debounced click listeners on four views call popularClick, localClick,
 * onSearchClick and backClick. Those four clickable views are kept in fields so unbind can detach
 * their listeners later. unbind clears every reference it set, and it works only once.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.core.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.mv.widget.StateImageView;

public class MusicChooseActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind and serves as the "already unbound" flag.
     */
    private MusicChooseActivity target;
    private View popularView;
    private View localView;
    private View searchView;
    private View backView;

    public MusicChooseActivity_ViewBinding(final MusicChooseActivity target, View source) {
        this.target = target;
        // A missing id makes the lookup throw, and this description string names the field and
        // method in that error.
        View popularView = Utils.findRequiredView(source, ViewIds.popular, "field 'mTvPopular' and method 'popularClick'");
        // The same view is cast to TextView for the field and fails if the layout uses another
        // type.
        target.mTvPopular = Utils.castView(popularView, ViewIds.popular, "field 'mTvPopular'", TextView.class);
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not switch
        // pages twice.
        popularView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.popularClick();
            }
        });
        target.mPopularIndicator = Utils.findRequiredView(source, ViewIds.popular_indicator, "field 'mPopularIndicator'");
        View localView = Utils.findRequiredView(source, ViewIds.local, "field 'mTvLocal' and method 'localClick'");
        target.mTvLocal = Utils.castView(localView, ViewIds.local, "field 'mTvLocal'", TextView.class);
        localView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.localClick();
            }
        });
        target.mLocalIndicator = Utils.findRequiredView(source, ViewIds.local_indicator, "field 'mLocalIndicator'");
        target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'mViewPager'", ViewPager.class);
        View searchView = Utils.findRequiredView(source, ViewIds.btn_search, "field 'mBtnSearch' and method 'onSearchClick'");
        target.mBtnSearch = Utils.castView(searchView, ViewIds.btn_search, "field 'mBtnSearch'", StateImageView.class);
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        // The back button has no field in the activity, only a click handler.
        View backView = Utils.findRequiredView(source, ViewIds.back_btn, "method 'backClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        // Stored so unbind can remove the listeners from these exact views.
        this.popularView = popularView;
        this.localView = localView;
        this.searchView = searchView;
        this.backView = backView;
    }

    @Override
    public void unbind() {
        MusicChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.mTvPopular = null;
        target.mPopularIndicator = null;
        target.mTvLocal = null;
        target.mLocalIndicator = null;
        target.mViewPager = null;
        target.mBtnSearch = null;

        // Removing the listeners drops their captured reference to the activity.
        popularView.setOnClickListener(null);
        popularView = null;
        localView.setOnClickListener(null);
        localView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
