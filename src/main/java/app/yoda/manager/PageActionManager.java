/*
 * Base for page-level actions: named actions, swipe-back mode, pull-to-refresh settings and
 * delivery of chosen file URIs.
 */
package app.yoda.manager;

import app.yoda.bean.PullRefreshConfig;

import android.net.Uri;

/**
 * 页面操作管理器
 *
 */
public abstract class PageActionManager {

    public abstract void handleAction(String action);

    public abstract void setSwipeMode(String mode);

    public abstract void applyRefreshConfig(PullRefreshConfig pullRefreshConfig);

    public abstract void onFileChosen(Uri... uris);
}
