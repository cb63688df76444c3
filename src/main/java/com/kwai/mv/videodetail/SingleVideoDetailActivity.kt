/*
 * Shows the detail screen for a single video described by the launching intent. A
 * VideoDetailViewModel prepares the current item first, and the activity closes before any layout
 * is set if that fails. Otherwise it picks one of two layouts and attaches a DetailItemAdapter to
 * the root view. It binds the adapter to the view model, then reports the show and posts a play
 * trigger to RateManager. onDestroy releases the adapter.
 */
package com.kwai.mv.videodetail

import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.analytics.EntrySource
import app.page.ActionType
import a.a.a.rate.manager.RateManager
import app.videodetail.LayoutRes
import app.videodetail.ViewIds
import app.video.detail.VideoDetailViewModel
import app.video.logging.VideoPreviewLogger
import app.detail.presenter.DetailItemAdapter
import app.videodetail.context.VideoDetailContext

class SingleVideoDetailActivity : BaseActivity() {

    override fun getPageName(): String = "DETAIL"

    var presenter: DetailItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = VideoDetailViewModel(intent)
        // Returning right after finish() stops the rest of onCreate from running on an activity
        // that is already closing.
        if (!viewModel.prepareCurrentItem()) {
            finish()
            return
        }
        setContentView(LayoutRes.activity_mv_video_detail.let {
            // The private layout is used only when all three hold: the config flag is on, the
            // entry is PROFILE and style is 2. For example, PROFILE with style 1 keeps the default
            // layout.
            if (AppConfig.hostPrivateDetailEnabled && viewModel.entrySource == EntrySource.PROFILE && viewModel.style == 2)
                LayoutRes.activity_video_detail_host_private else it
        })
        presenter = DetailItemAdapter(viewModel.entrySource!!, viewModel.style)
        // This must come after setContentView, because root_layout is looked up in the layout just
        // inflated.
        presenter!!.attachView(findViewById<android.view.View>(ViewIds.root_layout)!!)
        presenter!!.bind(viewModel, VideoDetailContext(this))

        VideoPreviewLogger.reportShow(viewModel.currentItem!!, false)
        RateManager.postTrigger(ActionType.PLAY_VIDEO)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe because onCreate may have finished early, before presenter was assigned.
        presenter?.destroy()
    }
}
