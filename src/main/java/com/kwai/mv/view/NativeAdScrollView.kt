/*
 * A ScrollView that tells an optional listener, on each scroll change, whether it now sits at the
 * very top or has moved away from it.
 */
package com.kwai.mv.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class NativeAdScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    var scrollListener: OnScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reads the current scrollY rather than t; onScrolledAway fires again on every move below
        // the top.
        if(scrollY==0) {
            scrollListener?.onScrolledToTop()
        } else {
            scrollListener?.onScrolledAway()
        }
    }

    interface OnScrollListener {
        fun onScrolledToTop()
        fun onScrolledAway()
    }
}
