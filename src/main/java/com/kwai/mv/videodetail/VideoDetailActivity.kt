/*
 * Hosts a swipeable stream of videos whose arguments live in ArgumentHolder under an integer id
 * taken from the intent. onCreate resolves that id and finishes if nothing is stored. It then puts
 * a VideoStreamFragment for the same id into the container, clears pending preload tasks and binds
 * a ToolbarPresenter to the root view. On back, the item at the stream's current position is
 * returned to the caller. onDestroy releases the toolbar, drops the ArgumentHolder entry and
 * clears preloads again.
 */
package com.kwai.mv.videodetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.BaseActivity
import app.videodetail.LayoutRes
import app.videodetail.ViewIds
import app.video.detail.ArgumentHolder
import app.video.stream.VideoStreamFragment
import app.videodetail.holder.VideoDetailActivityHolder
import app.player.log.PlayerPreloadManager
import app.detail.stream.VideoStreamPresenter
import app.detail.toolbar.ToolbarPresenter

class VideoDetailActivity : BaseActivity() {

    override fun getPageName(): String = "DETAIL"

    var holder: ArgumentHolder? = null
    var presenter: ToolbarPresenter? = null
    var holderId: Int = 0

    /**
     * A result is set only when the container holds a VideoStreamFragment. Otherwise the activity
     * closes without setting one here.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        val streamFragment =
            supportFragmentManager.findFragmentById(ViewIds.video_detail_container)
        if (streamFragment is VideoStreamFragment) {
            (streamFragment.dataStore as VideoStreamPresenter).apply {
                val currentModel = this.getItem(currentPosition)
                resultIntent.putExtra("RESULT_KEY_CURRENT_MODEL", currentModel)
                setResult(Activity.RESULT_OK, resultIntent)
            }
            // Preloading is turned off before super.onBackPressed() so the fragment stops fetching
            // ahead while the activity closes.
            streamFragment.disablePreload()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields 0 when the extra is absent, and whatever ArgumentHolder holds for 0 then decides
        // whether the screen opens.
        holderId = intent.getIntExtra("key_argument_holder", 0)
        holder = ArgumentHolder[holderId]

        if (holder == null) {
            finish()
            return
        }

        setContentView(LayoutRes.activity_video_detail)
        // The fragment gets the same holderId, so it reads the same ArgumentHolder entry as this
        // activity.
        val videoDetailFragment = VideoStreamFragment.newInstance(holderId)
        supportFragmentManager.beginTransaction().apply {
            replace(
                ViewIds.video_detail_container,
                videoDetailFragment
            )
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction may be lost if the activity is later restored.
            commitAllowingStateLoss()
        }

        // Clears preload tasks queued before this screen opened.
        PlayerPreloadManager.removeAllPreloadTasks()

        presenter = ToolbarPresenter().apply {
            attachView(this@VideoDetailActivity.findViewById<android.view.View>(ViewIds.root_layout)!!)
            bind(Any(), VideoDetailActivityHolder(this@VideoDetailActivity))
        }
    }

    /**
     * This also runs after the early finish in onCreate, where presenter is still null and the
     * safe call skips it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        // After removal, holderId no longer resolves, so the entry is freed with the activity.
        ArgumentHolder.remove(holderId)
        holder = null
        PlayerPreloadManager.removeAllPreloadTasks()
    }
}
