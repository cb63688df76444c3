/*
 * Shows a web page with an optional title. start() packs "title" and "url" extras, and onCreate
 * reads them back after inflating the layout and binding the views. A missing or empty title
 * leaves the layout's own text, and a missing or empty url loads nothing.
 */
package com.kwai.mv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import core.base.app.mvp.view.BaseActivity;
import core.kit.mv.Layouts;

public class WebViewActivity extends BaseActivity {
    public WebView mWebView;
    public TextView mTvTitle;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_web);

        // Binding must follow setContentView so the lookup finds mWebView and mTvTitle; the two
        // reads below would hit null fields otherwise.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Called by the back button's click listener set up in WebViewActivity_ViewBinding.
     */
    public void back() {
        finish();
    }
}
