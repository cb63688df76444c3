package com.kwai.yoda.interfaces;

import app.yoda.manager.ManagerProvider;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** A web container activity: its layout, its web view, and the managers the bridge drives. */
public interface IYodaWebViewActivity extends ManagerProvider {
    int getLayoutResId();

    YodaBaseWebView getWebView();
}
