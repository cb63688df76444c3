// Stand-in for SmartRefreshLayout's RefreshHeader API: a view shown above the content while it is
// pulled down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
