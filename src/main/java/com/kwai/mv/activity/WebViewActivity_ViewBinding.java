/*
 * Connects WebViewActivity to its layout: it looks up the web view and title text by id and makes
 * the back button call target.back(). The ButterKnife "required" lookups fail when an id is
 * absent, so the layout must contain all three views.
 */
package com.kwai.mv.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import core.kit.mv.Ids;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        target.mWebView = Utils.findRequiredViewAsType(source, Ids.webview, "field 'mWebView'", WebView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, Ids.tv_title, "field 'mTvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, Ids.back_btn, "method 'back'");
        // The debouncing listener filters rapid repeated taps, so back() is not run several times
        // for one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
