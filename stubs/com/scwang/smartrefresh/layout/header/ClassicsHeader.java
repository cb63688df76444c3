// Stand-in for SmartRefreshLayout's ClassicsHeader: a text line that tells the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends FrameLayout implements RefreshHeader {
    public final TextView mTitleText;

    public ClassicsHeader(Context context) {
        super(context);
        mTitleText = new TextView(context);
        mTitleText.setText("Pull down to refresh");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}
