package com.kwai.mv.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import core.kit.mv.Ids;

import v.b.b;
import v.b.c;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        target.mWebView = c.b(source, Ids.webview, "field 'mWebView'", WebView.class);
        target.mTvTitle = c.b(source, Ids.tv_title, "field 'mTvTitle'", TextView.class);
        View view = c.a(source, Ids.back_btn, "method 'back'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
