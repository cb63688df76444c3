// Stand-in for SmartRefreshLayout's RefreshLayout API (com.scwang.smartrefresh, not served by the
// registries here): what a refresh or load-more listener may call back on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
