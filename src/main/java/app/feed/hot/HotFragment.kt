/*
 * Shows featured videos in a grid backed by HotPageList. Once its view exists, it attaches a
 * watermark scroll listener and exposure tracking, both with the value 1.
 */
package app.feed.hot

import a.a.a.exposure.ExposureHelper
import a.a.a.exposure.VideoShowEvent
import android.os.Bundle
import android.view.View
import app.home.photo.grid.GridFeedFragment
import app.model2.VideoModel
import app.ui.paging.PagedDataSource
import app.watermark.view.WatermarkHelper2

class HotFragment : GridFeedFragment() {
    override fun createDataSource(): PagedDataSource<*, VideoModel> {
        return HotPageList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WatermarkHelper2.attachScrollListener(recyclerView!!, dataStore, 1, null, true, true)
        ExposureHelper.attach(this, VideoShowEvent(1))
    }
}
