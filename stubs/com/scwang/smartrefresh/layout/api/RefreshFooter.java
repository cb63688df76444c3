// Stand-in for SmartRefreshLayout's RefreshFooter API: a view shown below the content while it is
// pulled up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
