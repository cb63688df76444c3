/*
 * Hosts a single VideoFeedFragment in its own layout's feed container. It reports itself active
 * only when RateManager matches the FEED page type.
 */
package com.kwai.mv.home.india.video

import app.SingleFragmentActivity
import app.page.PageType
import app.dimens.LayoutIds
import app.dimens.ViewIds
import app.feed.video.VideoFeedFragment
import a.a.a.rate.manager.RateManager

class VideoFeedActivity : SingleFragmentActivity() {

    override fun isActive(): Boolean {
        return RateManager.matchesPage(PageType.FEED)
    }

    override fun getContainerId(): Int {
        return ViewIds.video_feed_container
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_video_feed
    }

    override fun createContentFragment(): VideoFeedFragment {
        return VideoFeedFragment()
    }

    override fun getPageName(): String {
        return "FEED"
    }

}
