/*
 * Binds QuoteChooseActivity's tab host and view pager from a source view into the activity's
 * fields and routes back-button clicks to onBackClick; unbind reverses all of it.
 */
package com.kwai.mv.activity;

import app.ViewIds;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.drabelia.mv.tabhost.MultiTabHost;

public class QuoteChooseActivity_ViewBinding implements Unbinder {
    private QuoteChooseActivity target;

    /**
     * Held so unbind can detach the click listener after the activity's fields are cleared.
     */
    private View backView;

    public QuoteChooseActivity_ViewBinding(final QuoteChooseActivity target, View source) {
        super();
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // puts the description string into the message.
        target.mTabHost = Utils.findRequiredViewAsType(source, ViewIds.tab, "field \'mTabHost\'", MultiTabHost.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field \'mViewPager\'", ViewPager.class);
        View view1 = Utils.findRequiredView(source, ViewIds.back_btn, "method \'onBackClick\'");
        backView = view1;
        // The debouncing listener ignores repeat clicks until a reset posted to the main thread
        // has run.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onBackClick();
            }
        });
    }

    /** Clears the bound views and the back button's listener; a second call is an error, as in ButterKnife. */
    @Override
    public void unbind() {
        QuoteChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTabHost = null;
        target.mViewPager = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
